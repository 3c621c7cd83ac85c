/*
 * Stand-in for LitePal's LitePalSupport (org.litepal, not served by any registry): save() stores
 * the object's fields as a row of the SQLite table named after its class.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;

public class LitePalSupport {

    public boolean save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : LitePal.columns(getClass())) {
                Object value = field.get(this);
                if (value instanceof Long) values.put(field.getName(), (Long) value);
                else values.put(field.getName(), (String) value);
            }
        } catch (IllegalAccessException e) {
            return false;
        }
        SQLiteDatabase db = LitePal.open(getClass());
        try {
            return db.insert(LitePal.table(getClass()), null, values) != -1;
        } finally {
            db.close();
        }
    }
}
