/*
 * Stand-in for Crosswalk's XWalkActivity (org.xwalk.core, not served by any registry): there is no
 * runtime to wait for, so it reports the engine ready as soon as the activity has been created.
 */
package org.xwalk.core;

import android.app.Activity;
import android.os.Bundle;

public abstract class XWalkActivity extends Activity {

    protected abstract void onXWalkReady();

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        onXWalkReady();
    }
}
