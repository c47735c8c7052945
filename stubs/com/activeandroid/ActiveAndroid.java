/* Stand-in for ActiveAndroid (not served by any registry here): opens the database, runs
 * transactions, and holds the table/column helpers that Model and the query classes share.
 * Tables are created the first time a Model class is used. */
package com.activeandroid;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ActiveAndroid {
    private static SQLiteOpenHelper sHelper;
    private static final Set<Class<?>> sCreated = Collections.synchronizedSet(new HashSet<Class<?>>());
    private static final Map<Class<?>, Map<String, Field>> sColumns = new HashMap<Class<?>, Map<String, Field>>();

    private ActiveAndroid() {
    }

    /** Opens the database named by the manifest meta-data AA_DB_NAME / AA_DB_VERSION. */
    public static synchronized void initialize(Context context) {
        String name = "Application.db";
        int version = 1;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                name = info.metaData.getString("AA_DB_NAME", name);
                version = info.metaData.getInt("AA_DB_VERSION", version);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // keep the defaults
        }
        dispose();
        sHelper = new SQLiteOpenHelper(context.getApplicationContext(), name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // tables are created on first use of each Model class
            }

            // Real ActiveAndroid runs the SQL scripts under assets/migrations on an upgrade. This
            // stub runs none.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // no migrations; missing tables are still created on first use
            }
        };
    }

    public static synchronized void dispose() {
        if (sHelper != null) {
            sHelper.close();
            sHelper = null;
        }
        sCreated.clear();
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
        // a rolled back transaction also undoes CREATE TABLE, so check the tables again
        sCreated.clear();
    }

    /** The open database, after creating the tables of the given Model classes if needed. */
    public static SQLiteDatabase getDatabase(Class<?>... types) {
        // not synchronized, so a thread that waits for another thread's transaction holds no lock
        SQLiteDatabase db = sHelper.getWritableDatabase();
        for (Class<?> type : types) {
            if (!sCreated.contains(type)) {
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getTableName(type))
                        .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
                for (Field field : getColumns(type).values()) {
                    Column column = field.getAnnotation(Column.class);
                    sql.append(", ").append(column.name()).append(' ').append(sqlType(field.getType()));
                    if (column.unique()) {
                        // Real ActiveAndroid writes the column's onUniqueConflict action here,
                        // which is FAIL by default. This stub always uses REPLACE.
                        sql.append(" UNIQUE ON CONFLICT REPLACE");
                    }
                }
                db.execSQL(sql.append(')').toString());
                sCreated.add(type);
            }
        }
        return db;
    }

    public static String getTableName(Class<?> type) {
        return type.getAnnotation(Table.class).name();
    }

    /** Column name to field, for the @Column fields of the class and its superclasses. */
    static synchronized Map<String, Field> getColumns(Class<?> type) {
        Map<String, Field> columns = sColumns.get(type);
        if (columns == null) {
            columns = new LinkedHashMap<String, Field>();
            for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    Column column = field.getAnnotation(Column.class);
                    if (column != null && !columns.containsKey(column.name())) {
                        field.setAccessible(true);
                        columns.put(column.name(), field);
                    }
                }
            }
            sColumns.put(type, columns);
        }
        return columns;
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return "TEXT";
    }

    /** Runs an INSERT/UPDATE/DELETE with bound values (booleans as 1/0); returns the new row id for an insert, else the changed row count. */
    public static long execute(SQLiteDatabase db, String sql, List<Object> args, boolean insert) {
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            for (int i = 0; i < args.size(); i++) {
                DatabaseUtils.bindObjectToProgram(statement, i + 1, toSql(args.get(i)));
            }
            return insert ? statement.executeInsert() : statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    /** Runs a SELECT and fills one model of the given class per row from the columns of its own table. */
    public static <T extends Model> List<T> query(SQLiteDatabase db, Class<?> type, String sql, List<Object> args) {
        String[] selectionArgs = new String[args.size()];
        for (int i = 0; i < selectionArgs.length; i++) {
            selectionArgs[i] = String.valueOf(toSql(args.get(i)));
        }
        List<T> models = new ArrayList<T>();
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        try {
            Map<String, Field> columns = getColumns(type);
            while (cursor.moveToNext()) {
                @SuppressWarnings("unchecked")
                T model = (T) type.getDeclaredConstructor().newInstance();
                model.mId = cursor.getLong(cursor.getColumnIndex("Id"));
                for (Map.Entry<String, Field> entry : columns.entrySet()) {
                    int index = cursor.getColumnIndex(entry.getKey());
                    if (index >= 0) {
                        read(cursor, index, entry.getValue(), model);
                    }
                }
                models.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return models;
    }

    private static void read(Cursor cursor, int index, Field field, Object model) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (cursor.isNull(index)) {
            if (!type.isPrimitive()) {
                field.set(model, null);
            }
        } else if (type == int.class || type == Integer.class) {
            field.set(model, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            field.set(model, cursor.getLong(index));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(model, cursor.getInt(index) != 0);
        } else if (type == float.class || type == Float.class) {
            field.set(model, cursor.getFloat(index));
        } else if (type == double.class || type == Double.class) {
            field.set(model, cursor.getDouble(index));
        } else {
            field.set(model, cursor.getString(index));
        }
    }

    private static Object toSql(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        return value;
    }
}
