package net.tsz.afinal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for FinalDb, the bean ORM of the afinal library (net.tsz.afinal), which no registry
 * serves. It keeps plain beans in SQLite through android.database.sqlite, with only the members
 * that the app calls.
 * <p>
 * One table per bean class, named after its simple name and created on first use. Each non-static
 * field of type String, int, long or boolean is a column (boolean as 0/1). The column "id" is the
 * primary key: INTEGER AUTOINCREMENT, filled in by save() when the bean's id field is int or long
 * (or absent), TEXT when the bean gives its own String id (save() then replaces a row with the same
 * id). The where and orderBy texts are SQL clauses as the callers write them; values a caller adds
 * go in the optional whereArgs.
 */
public class FinalDb {

    private static final Map<String, FinalDb> INSTANCES = new HashMap<>();

    private final SQLiteDatabase db;
    private final Set<String> tables = new HashSet<>();

    private FinalDb(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Opens (or creates) the database file dbName of the app; one instance per file.
     */
    public static synchronized FinalDb create(Context context, String dbName) {
        String path = context.getApplicationContext().getDatabasePath(dbName).getPath();
        FinalDb fdb = INSTANCES.get(path);
        if (fdb == null || !fdb.db.isOpen()) {
            fdb = new FinalDb(context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            INSTANCES.put(path, fdb);
        }
        return fdb;
    }

    /**
     * Inserts the bean as a new row; an int/long id field gets the new row id.
     */
    public void save(Object bean) {
        String table = table(bean.getClass());
        ContentValues values = new ContentValues();
        Field key = null;
        try {
            for (Field f : columns(bean.getClass())) {
                if (isAutoKey(f)) {
                    key = f;
                    continue;
                }
                Object value = f.get(bean);
                if (value == null) {
                    values.putNull(f.getName());
                } else if (value instanceof Boolean) {
                    values.put(f.getName(), (Boolean) value ? 1 : 0);
                } else {
                    values.put(f.getName(), value.toString());
                }
            }
            long rowId = db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            if (key != null && rowId != -1) {
                if (key.getType() == int.class) {
                    key.setInt(bean, (int) rowId);
                } else {
                    key.setLong(bean, rowId);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return query(clazz, null, null, null);
    }

    public <T> List<T> findAll(Class<T> clazz, String orderBy) {
        return query(clazz, null, null, orderBy);
    }

    /**
     * Rows matching the where clause (null = all rows), "?" in it bound to whereArgs.
     */
    public <T> List<T> findAllByWhere(Class<T> clazz, String where, String... whereArgs) {
        return query(clazz, where, whereArgs, null);
    }

    /**
     * Deletes the rows matching the where clause (null = all rows), "?" in it bound to whereArgs.
     */
    public void deleteByWhere(Class<?> clazz, String where, String... whereArgs) {
        db.delete(table(clazz), where, whereArgs);
    }

    private <T> List<T> query(Class<T> clazz, String where, String[] whereArgs, String orderBy) {
        String table = table(clazz);
        List<Field> fields = columns(clazz);
        ArrayList<T> list = new ArrayList<>();
        try (Cursor c = db.query(table, null, where, whereArgs, null, null, orderBy)) {
            while (c.moveToNext()) {
                T bean = clazz.getDeclaredConstructor().newInstance();
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName());
                    if (i < 0 || c.isNull(i)) {
                        continue;
                    }
                    Class<?> type = f.getType();
                    if (type == String.class) {
                        f.set(bean, c.getString(i));
                    } else if (type == int.class) {
                        f.setInt(bean, c.getInt(i));
                    } else if (type == long.class) {
                        f.setLong(bean, c.getLong(i));
                    } else {
                        f.setBoolean(bean, c.getInt(i) != 0);
                    }
                }
                list.add(bean);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    /**
     * The table name of the class; creates the table the first time.
     */
    private synchronized String table(Class<?> clazz) {
        String name = clazz.getSimpleName();
        if (tables.add(name)) {
            String keyType = "INTEGER PRIMARY KEY AUTOINCREMENT";
            StringBuilder cols = new StringBuilder();
            for (Field f : columns(clazz)) {
                if ("id".equals(f.getName())) {
                    if (f.getType() == String.class) {
                        keyType = "TEXT PRIMARY KEY";
                    }
                } else {
                    cols.append(", ").append(f.getName()).append(f.getType() == String.class ? " TEXT" : " INTEGER");
                }
            }
            db.execSQL("CREATE TABLE IF NOT EXISTS " + name + " (id " + keyType + cols + ")");
        }
        return name;
    }

    private static boolean isAutoKey(Field f) {
        return "id".equals(f.getName()) && f.getType() != String.class;
    }

    /**
     * The stored fields of the class and its superclasses.
     */
    private static List<Field> columns(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Class<?> type = f.getType();
                boolean stored = type == String.class || type == int.class || type == long.class || type == boolean.class;
                if (stored && !Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }
}
