/*
 * Decodes the base64 payload of a data:image URL into a bitmap.
 */
package com.belnora.rarebrowserpro;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class CNFM {

    /** The image of a data:image/...;base64, URL; null for any other URL. */
    public static Bitmap frombase64(String url) throws ClassNotFoundException {
        if (url == null || !url.startsWith("data:image/")) return null;
        int start = url.indexOf(";base64,");
        if (start < 0) return null;
        // Everything after the first ";base64," is decoded, e.g. "data:image/png;base64,AAAA"
        // decodes "AAAA".
        byte[] bytes = Base64.decode(url.substring(start + ";base64,".length()), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
