// Stand-in for LitePal's LitePalSupport: save() inserts or updates the model's row.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.Locale;

/**
 * Writes this model's column fields as one row, updating the row matching its id field when that
 * update succeeds and inserting otherwise; unlike LitePal, which tracks saved state in baseObjId
 * and also saves associations, this stub goes only by the model's own id field and saves no
 * associations.
 */
public class LitePalSupport {

    /** Updates the row with this id if there is one, else inserts and sets id to the new row's. */
    public boolean save() {
        Class<?> modelClass = getClass();
        SQLiteDatabase db = LitePal.open(modelClass);
        String table = LitePal.table(modelClass);
        ContentValues values = new ContentValues();
        Field idField = null;
        try {
            for (Field f : LitePal.columns(modelClass)) {
                String name = f.getName().toLowerCase(Locale.US);
                Object v = f.get(this);
                if (name.equals("id")) {
                    idField = f;
                } else if (v == null) {
                    values.putNull(name);
                } else if (v instanceof String) {
                    values.put(name, (String) v);
                } else if (v instanceof Date) {
                    values.put(name, ((Date) v).getTime());
                } else if (v instanceof byte[]) {
                    values.put(name, (byte[]) v);
                } else if (v instanceof Boolean) {
                    values.put(name, (Boolean) v ? 1 : 0);
                } else {
                    values.put(name, ((Number) v).longValue());
                }
            }
            long id = idField == null ? 0 : idField.getLong(this);
            if (id > 0 && db.update(table, values, "id = ?", new String[]{String.valueOf(id)}) > 0) {
                return true;
            }
            id = db.insert(table, null, values);
            if (id == -1) {
                return false;
            }
            if (idField != null) {
                idField.setLong(this, id);
            }
            return true;
        } catch (IllegalAccessException e) {
            Log.e("LitePal", "save failed", e);
            return false;
        }
    }
}
