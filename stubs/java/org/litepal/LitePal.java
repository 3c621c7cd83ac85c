/*
 * Stand-in for LitePal (org.litepal, not served by any registry): each LitePalSupport class is a
 * table of the database litepal.db, named after the class, with a column for each String or long
 * field of the class and its superclasses up to LitePalSupport.
 */
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class LitePal {

    public static <T> List<T> findAll(Class<T> modelClass) {
        List<T> rows = new ArrayList<>();
        SQLiteDatabase db = open(modelClass);
        try (Cursor cursor = db.query(table(modelClass), null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                T row = modelClass.newInstance();
                for (Field field : columns(modelClass)) {
                    int index = cursor.getColumnIndexOrThrow(field.getName());
                    field.set(row, field.getType() == long.class ? (Object) cursor.getLong(index) : cursor.getString(index));
                }
                rows.add(row);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            db.close();
        }
        return rows;
    }

    /** Opens the database with the class's table in it. */
    public static SQLiteDatabase open(Class<?> modelClass) {
        // The database is always named litepal.db in this stub, unlike LitePal, which takes the
        // name from the dbname in its litepal.xml.
        SQLiteDatabase db = LitePalApplication.sContext.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(table(modelClass)).append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(modelClass)) {
            sql.append(", ").append(field.getName()).append(field.getType() == long.class ? " INTEGER" : " TEXT");
        }
        db.execSQL(sql.append(")").toString());
        return db;
    }

    public static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    public static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) continue;
                // Only long and String fields become columns here, unlike LitePal, which also maps
                // int, boolean, double and other field types.
                if (field.getType() != long.class && field.getType() != String.class) continue;
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
