// Stand-in for LitePal (SQLite ORM): one table per model class in litepal.db, its fields as columns.
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.annotation.Column;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class LitePal {
    public static Context context;
    static SQLiteDatabase database;
    static final Set<String> tables = new HashSet<>();

    public static synchronized void initialize(Context c) {
        context = c.getApplicationContext();
        database = null;
        tables.clear();
    }

    public static <T> T find(Class<T> modelClass, long id) {
        List<T> list = query(modelClass, "id = ?", new String[]{String.valueOf(id)}, null);
        return list.isEmpty() ? null : list.get(0);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null, null);
    }

    public static int delete(Class<?> modelClass, long id) {
        return open(modelClass).delete(table(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }

    public static int deleteAll(Class<?> modelClass) {
        return open(modelClass).delete(table(modelClass), null, null);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery(column);
    }

    public static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase(Locale.US);
    }

    /** Opens the database and creates the model's table on first use. */
    public static synchronized SQLiteDatabase open(Class<?> modelClass) {
        if (database == null) {
            database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        String table = table(modelClass);
        if (tables.add(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : columns(modelClass)) {
                if (!f.getName().equalsIgnoreCase("id")) {
                    sql.append(", ").append(f.getName().toLowerCase(Locale.US)).append(' ').append(type(f.getType()));
                }
            }
            database.execSQL(sql.append(')').toString());
        }
        return database;
    }

    /**
     * Only these six field types are stored here; fields of other types, such as float or double,
     * which LitePal itself stores, are skipped by columns().
     */
    static String type(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == int.class || t == long.class || t == boolean.class || t == Date.class) return "INTEGER";
        if (t == byte[].class) return "BLOB";
        return null;
    }

    /** The stored fields: non-static, not @Column(ignore = true), of a storable type. */
    public static List<Field> columns(Class<?> modelClass) {
        List<Field> list = new ArrayList<>();
        for (Field f : modelClass.getDeclaredFields()) {
            Column column = f.getAnnotation(Column.class);
            if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic() || (column != null && column.ignore())
                    || type(f.getType()) == null) {
                continue;
            }
            f.setAccessible(true);
            list.add(f);
        }
        return list;
    }

    static <T> List<T> query(Class<T> modelClass, String where, String[] args, String orderBy) {
        List<Field> fields = columns(modelClass);
        List<T> list = new ArrayList<>();
        Cursor cursor = open(modelClass).query(table(modelClass), null, where, args, null, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                T item = modelClass.getDeclaredConstructor().newInstance();
                for (Field f : fields) {
                    int i = cursor.getColumnIndex(f.getName().toLowerCase(Locale.US));
                    Class<?> t = f.getType();
                    if (cursor.isNull(i)) {
                        if (!t.isPrimitive()) f.set(item, null);
                    } else if (t == String.class) {
                        f.set(item, cursor.getString(i));
                    } else if (t == Date.class) {
                        f.set(item, new Date(cursor.getLong(i)));
                    } else if (t == byte[].class) {
                        f.set(item, cursor.getBlob(i));
                    } else if (t == boolean.class) {
                        f.setBoolean(item, cursor.getInt(i) != 0);
                    } else if (t == int.class) {
                        f.setInt(item, cursor.getInt(i));
                    } else {
                        f.setLong(item, cursor.getLong(i));
                    }
                }
                list.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return list;
    }
}
