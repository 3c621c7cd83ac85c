/*
 * Stand-in for LitePal's LitePalApplication (org.litepal, not served by any registry): the
 * Application named in the manifest, which hands the stand-in ORM its context.
 */
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {
    static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }
}
