package com.belnora.rarebrowserpro;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps serializable objects under a key, as Base64 of their Java serialization in the "srza"
 * preferences.
 */
public class SrzaHelper {
    private static final String PREFS = "srza";

    public static void write(Context context, String key, Object object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The object stored under the key, or null when there is none or it cannot be read. */
    public static Object read(Context context, String key) {
        String stored = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
        if (stored == null) return null;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(stored, Base64.DEFAULT)))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
