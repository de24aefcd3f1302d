// Stand-in for LitePal (org.litepal, not served): the small SQLite engine behind LitePal and LitePalSupport.
package org.litepal.crud;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One database file, one table per model class (named after the class), created and widened on
 * demand from the model's fields. Column "id" is the primary key; a model field named id maps to it.
 * Conditions follow LitePal's form: {where clause with ?, arg1, arg2, ...}.
 */
public final class LiteDb {

    private static final String DB_NAME = "farm_litepal.db";
    private static SQLiteOpenHelper sHelper;
    private static final Map<Class<?>, List<Field>> COLUMNS = new ConcurrentHashMap<>();

    private LiteDb() {
    }

    public static synchronized void init(Context context) {
        if (sHelper == null) {
            // The database name and version are fixed here and nothing is read from litepal.xml,
            // which LitePal uses for the database name, the version and the list of mapped
            // classes.
            sHelper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
    }

    public static SQLiteDatabase db() {
        if (sHelper == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        return sHelper.getWritableDatabase();
    }

    private static String table(Class<?> c) {
        return "\"" + c.getSimpleName() + "\"";
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        // Any other field type gets no column and is skipped, so Date, char and byte[] fields are
        // not stored here, although LitePal maps them.
        return null;
    }

    private static boolean isId(Field f) {
        // Only a field named exactly id is treated as the key here; LitePal also accepts _id and
        // ignores case.
        return f.getName().equals("id");
    }

    /** The mapped fields of a model class; the first call creates the table or adds missing columns. */
    public static List<Field> columns(Class<?> c) {
        List<Field> fields = COLUMNS.get(c);
        if (fields != null) {
            return fields;
        }
        synchronized (LiteDb.class) {
            fields = COLUMNS.get(c);
            if (fields != null) {
                return fields;
            }
            fields = new ArrayList<>();
            Set<String> names = new HashSet<>();
            for (Class<?> k = c; k != null && k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || sqlType(f.getType()) == null
                            || !names.add(f.getName().toLowerCase(Locale.ROOT))) {
                        continue;
                    }
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
            SQLiteDatabase db = db();
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table(c) + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
            Set<String> present = new HashSet<>();
            Cursor cur = db.rawQuery("PRAGMA table_info(" + table(c) + ")", null);
            while (cur.moveToNext()) {
                present.add(cur.getString(cur.getColumnIndex("name")).toLowerCase(Locale.ROOT));
            }
            cur.close();
            // Columns are only ever added: a column whose field was removed stays, and a field
            // whose type changed keeps its old column type; LitePal itself drops and changes
            // columns when the version in litepal.xml is raised.
            for (Field f : fields) {
                if (!present.contains(f.getName().toLowerCase(Locale.ROOT))) {
                    db.execSQL("ALTER TABLE " + table(c) + " ADD COLUMN \"" + f.getName() + "\" " + sqlType(f.getType()));
                }
            }
            COLUMNS.put(c, fields);
            return fields;
        }
    }

    private static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 || TextUtils.isEmpty(conditions[0]) ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static void bind(SQLiteStatement st, int index, Object v) {
        if (v == null) {
            st.bindNull(index);
        } else if (v instanceof String) {
            st.bindString(index, (String) v);
        } else if (v instanceof Boolean) {
            st.bindLong(index, (Boolean) v ? 1 : 0);
        } else if (v instanceof Float || v instanceof Double) {
            st.bindDouble(index, ((Number) v).doubleValue());
        } else {
            st.bindLong(index, ((Number) v).longValue());
        }
    }

    private static void setId(Object o, long id) throws IllegalAccessException {
        if (o instanceof LitePalSupport) {
            ((LitePalSupport) o).baseObjId = id;
        }
        for (Field f : columns(o.getClass())) {
            if (isId(f)) {
                Class<?> t = f.getType();
                if (t == long.class || t == Long.class) {
                    f.set(o, id);
                } else if (t == int.class || t == Integer.class) {
                    f.set(o, (int) id);
                }
            }
        }
    }

    /** Inserts the object as a new row and writes the new row id back to it. */
    public static long insert(Object o) {
        try {
            StringBuilder cols = new StringBuilder();
            StringBuilder marks = new StringBuilder();
            List<Object> values = new ArrayList<>();
            for (Field f : columns(o.getClass())) {
                if (isId(f)) {
                    continue;
                }
                cols.append(cols.length() == 0 ? "" : ",").append('"').append(f.getName()).append('"');
                marks.append(marks.length() == 0 ? "?" : ",?");
                values.add(f.get(o));
            }
            String sql = values.isEmpty() ? "INSERT INTO " + table(o.getClass()) + " DEFAULT VALUES"
                    : "INSERT INTO " + table(o.getClass()) + " (" + cols + ") VALUES (" + marks + ")";
            SQLiteStatement st = db().compileStatement(sql);
            for (int i = 0; i < values.size(); i++) {
                bind(st, i + 1, values.get(i));
            }
            long id = st.executeInsert();
            st.close();
            setId(o, id);
            return id;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes all the object's columns (except id) to the rows matching the conditions. */
    public static int update(Object o, String[] conditions) {
        try {
            StringBuilder sets = new StringBuilder();
            List<Object> values = new ArrayList<>();
            // Every column except id is written here, default values included; LitePal's update
            // writes only fields whose values differ from their defaults, unless setToDefault
            // names them.
            for (Field f : columns(o.getClass())) {
                if (isId(f)) {
                    continue;
                }
                sets.append(sets.length() == 0 ? "" : ",").append('"').append(f.getName()).append("\"=?");
                values.add(f.get(o));
            }
            if (values.isEmpty()) {
                return 0;
            }
            String where = where(conditions);
            SQLiteStatement st = db().compileStatement("UPDATE " + table(o.getClass()) + " SET " + sets
                    + (where == null ? "" : " WHERE " + where));
            for (int i = 0; i < values.size(); i++) {
                bind(st, i + 1, values.get(i));
            }
            String[] args = args(conditions);
            for (int i = 0; args != null && i < args.length; i++) {
                bind(st, values.size() + i + 1, args[i]);
            }
            int n = st.executeUpdateDelete();
            st.close();
            return n;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int delete(Class<?> c, String[] conditions) {
        columns(c);
        return db().delete(table(c), where(conditions), args(conditions));
    }

    public static int count(Class<?> c, String[] conditions) {
        columns(c);
        String where = where(conditions);
        Cursor cur = db().rawQuery("SELECT COUNT(*) FROM " + table(c) + (where == null ? "" : " WHERE " + where), args(conditions));
        try {
            return cur.moveToFirst() ? cur.getInt(0) : 0;
        } finally {
            cur.close();
        }
    }

    /** Rows matching the conditions as new model objects; order and limit may be null. */
    public static <T> List<T> find(Class<T> c, String[] conditions, String order, Integer limit) {
        List<Field> fields = columns(c);
        String where = where(conditions);
        String sql = "SELECT * FROM " + table(c) + (where == null ? "" : " WHERE " + where)
                + (TextUtils.isEmpty(order) ? "" : " ORDER BY " + order) + (limit == null ? "" : " LIMIT " + limit);
        List<T> list = new ArrayList<>();
        Cursor cur = db().rawQuery(sql, args(conditions));
        try {
            Constructor<T> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            int idIndex = cur.getColumnIndex("id");
            while (cur.moveToNext()) {
                T o = constructor.newInstance();
                for (Field f : fields) {
                    int i = cur.getColumnIndex(f.getName());
                    if (i >= 0 && !cur.isNull(i)) {
                        f.set(o, read(cur, i, f.getType()));
                    }
                }
                setId(o, cur.getLong(idIndex));
                list.add(o);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + c.getName() + " from its table", e);
        } finally {
            cur.close();
        }
        return list;
    }

    private static Object read(Cursor cur, int i, Class<?> t) {
        if (t == String.class) {
            return cur.getString(i);
        } else if (t == int.class || t == Integer.class) {
            return cur.getInt(i);
        } else if (t == long.class || t == Long.class) {
            return cur.getLong(i);
        } else if (t == short.class || t == Short.class) {
            return cur.getShort(i);
        } else if (t == boolean.class || t == Boolean.class) {
            return cur.getInt(i) != 0;
        } else if (t == float.class || t == Float.class) {
            return cur.getFloat(i);
        }
        return cur.getDouble(i);
    }

    /** Ids of the rows matching the conditions. */
    static List<Long> ids(Class<?> c, String[] conditions) {
        columns(c);
        String where = where(conditions);
        List<Long> ids = new ArrayList<>();
        Cursor cur = db().rawQuery("SELECT id FROM " + table(c) + (where == null ? "" : " WHERE " + where), args(conditions));
        while (cur.moveToNext()) {
            ids.add(cur.getLong(0));
        }
        cur.close();
        return ids;
    }

    /** Saves each object (insert, or update when already saved) in one transaction. */
    public static void saveAll(java.util.Collection<? extends LitePalSupport> collection) {
        for (LitePalSupport o : collection) {
            columns(o.getClass()); // create tables before the transaction holds the database
        }
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (LitePalSupport o : collection) {
                o.saveRow();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
