package com.belnora.rarebrowserpro;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import belnora.verity;
import belnora.wear.dialog.WearDialog;

public class C {

    /** The asset's text as UTF-8, or "" when it cannot be read. */
    public static String getFromAssets(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Returns false in the pro version. Otherwise it tells the user that the feature needs the pro
     * version and returns true, so the caller stops.
     */
    public static boolean prowarn(Context context) {
        if (verity.pro) return false;
        WearDialog d = new WearDialog(context);
        d.setTitle("温馨提示");
        d.setMessage("该功能需要pro版本，购买RarePro浏览器后即可使用。");
        d.show();
        return true;
    }
}
