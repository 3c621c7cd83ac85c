/*
 * Two callbacks for a view's primary and secondary actions, each returning a boolean.
 */
package action;

import android.view.View;

public interface ActionHandler {
    boolean onPrimaryAction(View v);

    boolean onSecondaryAction(View v);
}
