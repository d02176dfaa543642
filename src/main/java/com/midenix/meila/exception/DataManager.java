/*
 * Maps DataEntity subclasses to SQLite tables by reflection. columns() picks the instance fields
 * of String, integer, boolean or floating types; db() creates each table from them once per
 * manager; toValues and read convert between fields and columns. Every public method is
 * synchronized on the manager and turns runtime failures into DataException. insert and
 * updateByClause never write _id.
 */
package com.midenix.meila.exception;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's local database of DataEntity rows. Each entity class has a table of its simple name,
 * made on first use, with a column for each plain field; selections are SQL where clauses with
 * "?" for the values, which are passed apart.
 */
public class DataManager
{
    /**
     * Opens the database lazily on first use. With version 1 and empty onCreate and onUpgrade,
     * tables come only from db(), never from the helper.
     */
    private final SQLiteOpenHelper helper;
    /**
     * Tables this manager has already created, held in memory only. A new manager runs CREATE
     * TABLE IF NOT EXISTS again, which leaves an existing table and its columns as first made.
     */
    private final Set<String> createdTables = new HashSet<String>();

    public DataManager(Context context, String dbName)
    {
        // The application context keeps the helper from holding on to an activity.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, 1)
        {
            @Override
            public void onCreate(SQLiteDatabase db)
            {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
            {
            }
        };
    }

    public synchronized long insert(DataEntity entity) throws DataException
    {
        try
        {
            ContentValues values = toValues(entity);
            // Without _id, AUTOINCREMENT picks the key; any _id already set on the entity is
            // ignored and then overwritten with the new one.
            values.remove("_id");
            // insertOrThrow throws SQLException, a RuntimeException, instead of returning -1, so a
            // failed insert ends in DataException.
            long id = db(entity.getClass()).insertOrThrow(table(entity.getClass()), null, values);
            entity._id = id;
            return id;
        }
        catch (RuntimeException e)
        {
            throw new DataException(e);
        }
    }

    /** The first row that matches, or null. */
    public synchronized <T extends DataEntity> T get(Class<T> type, String where, String[] args)
            throws DataException
    {
        // Limit "1" makes SQLite return at most one row; with no orderBy, which matching row that
        // is is not defined.
        List<T> list = getList(type, where, args, null, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized <T extends DataEntity> List<T> getList(Class<T> type, String where, String[] args)
            throws DataException
    {
        return getList(type, where, args, null, null);
    }

    public synchronized <T extends DataEntity> List<T> getList(Class<T> type, String where, String[] args,
            String orderBy, String limit) throws DataException
    {
        Cursor cursor = null;
        try
        {
            // Null columns select every column; each field later finds its own index by name, so
            // column order does not matter.
            cursor = db(type).query(table(type), null, where, args, null, null, orderBy, limit);
            List<T> list = new ArrayList<T>();
            List<Field> fields = columns(type);
            while (cursor.moveToNext())
            {
                // newInstance needs an accessible no-argument constructor; without one the failure
                // surfaces as DataException.
                T entity = type.newInstance();
                for (Field field : fields)
                {
                    int index = cursor.getColumnIndex(field.getName());
                    // A missing column or SQL NULL leaves the field at its constructor default: a
                    // String or Integer stays null, and an int stays 0.
                    if (index >= 0 && !cursor.isNull(index))
                    {
                        read(cursor, index, field, entity);
                    }
                }
                list.add(entity);
            }
            return list;
        }
        catch (Exception e)
        {
            // Unlike the other methods, this also catches the checked reflection exceptions of
            // newInstance and read.
            throw new DataException(e);
        }
        finally
        {
            // cursor is still null when the query itself threw.
            if (cursor != null)
            {
                cursor.close();
            }
        }
    }

    /** Deletes the matching rows (all rows when where is null); false when that fails. */
    public synchronized boolean delete(Class<? extends DataEntity> type, String where, String[] args)
            throws DataException
    {
        try
        {
            // The deleted-row count is dropped. true comes back whenever the statement runs, even
            // if nothing matched, and a failure is thrown as DataException.
            db(type).delete(table(type), where, args);
            return true;
        }
        catch (RuntimeException e)
        {
            throw new DataException(e);
        }
    }

    public synchronized boolean delete(Class<? extends DataEntity> type, long id) throws DataException
    {
        // For example, id 42 deletes with the clause "_id=?" and args {"42"}.
        return delete(type, "_id=?", new String[] { String.valueOf(id) });
    }

    /** Writes the entity's columns (but its _id) into the matching rows; the number of rows changed. */
    public synchronized int updateByClause(Class<? extends DataEntity> type, DataEntity entity, String where,
            String[] args) throws DataException
    {
        try
        {
            ContentValues values = toValues(entity);
            // Every other column is written, null fields as NULL, so fields left unset on entity
            // overwrite the stored values of each matching row.
            values.remove("_id");
            return db(type).update(table(type), values, where, args);
        }
        catch (RuntimeException e)
        {
            throw new DataException(e);
        }
    }

    /** Closes the database when the app's last screen goes; it opens again on the next use. */
    public synchronized void lastClose()
    {
        // createdTables is kept, so the next getWritableDatabase reopens the file without running
        // CREATE TABLE again.
        helper.close();
    }

    private static String table(Class<?> type)
    {
        // Only the simple name is used, so two entity classes with the same simple name in
        // different packages share one table.
        return type.getSimpleName();
    }

    private SQLiteDatabase db(Class<? extends DataEntity> type)
    {
        SQLiteDatabase db = helper.getWritableDatabase();
        String table = table(type);
        // db() is called only from the synchronized public methods, so this check and the add
        // below cannot interleave.
        if (!createdTables.contains(table))
        {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                    .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(type))
            {
                // _id is already the primary key in the fixed part, so the DataEntity field is
                // skipped. For example, a class Note with String text and int n gives (_id INTEGER
                // PRIMARY KEY AUTOINCREMENT, text TEXT, n INTEGER).
                if (!"_id".equals(field.getName()))
                {
                    sql.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
                }
            }
            db.execSQL(sql.append(')').toString());
            createdTables.add(table);
        }
        return db;
    }

    static List<Field> columns(Class<?> type)
    {
        List<Field> fields = new ArrayList<Field>();
        // Walks from the class up to Object, so inherited fields, DataEntity's _id among them, are
        // included after the subclass's own.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass())
        {
            for (Field field : c.getDeclaredFields())
            {
                int mod = field.getModifiers();
                // Skips static, transient, compiler-made and @DbRelation fields, and any type
                // sqlType does not map, such as objects, lists, arrays, byte, char and boxed
                // Short.
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || field.isAnnotationPresent(DbRelation.class) || sqlType(field.getType()) == null)
                {
                    continue;
                }
                // Lets toValues and read reach private fields.
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> t)
    {
        if (t == String.class)
        {
            return "TEXT";
        }
        // Booleans are stored as integers; only primitive short is listed, not Short.
        if (t == int.class || t == long.class || t == short.class || t == boolean.class || t == Integer.class
                || t == Long.class || t == Boolean.class)
        {
            return "INTEGER";
        }
        if (t == float.class || t == double.class || t == Float.class || t == Double.class)
        {
            return "REAL";
        }
        return null;
    }

    private static ContentValues toValues(DataEntity entity)
    {
        ContentValues values = new ContentValues();
        try
        {
            for (Field field : columns(entity.getClass()))
            {
                Object v = field.get(entity);
                String name = field.getName();
                if (v == null)
                {
                    values.putNull(name);
                }
                else if (v instanceof String)
                {
                    values.put(name, (String) v);
                }
                else if (v instanceof Boolean)
                {
                    // true becomes 1 and false becomes 0, matching read's non-zero test.
                    values.put(name, ((Boolean) v) ? 1 : 0);
                }
                else if (v instanceof Float || v instanceof Double)
                {
                    values.put(name, ((Number) v).doubleValue());
                }
                else
                {
                    // Only int, long, short and their admitted boxes reach here, all stored as
                    // long.
                    values.put(name, ((Number) v).longValue());
                }
            }
        }
        catch (IllegalAccessException e)
        {
            // Fields from columns() were made accessible, so this is not expected; as a
            // RuntimeException it becomes DataException in insert and updateByClause.
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static void read(Cursor cursor, int index, Field field, Object entity) throws IllegalAccessException
    {
        Class<?> t = field.getType();
        if (t == String.class)
        {
            field.set(entity, cursor.getString(index));
        }
        else if (t == int.class || t == Integer.class)
        {
            field.set(entity, cursor.getInt(index));
        }
        else if (t == long.class || t == Long.class)
        {
            field.set(entity, cursor.getLong(index));
        }
        else if (t == short.class)
        {
            field.set(entity, cursor.getShort(index));
        }
        else if (t == boolean.class || t == Boolean.class)
        {
            // Any non-zero value reads back as true.
            field.set(entity, cursor.getInt(index) != 0);
        }
        else if (t == float.class || t == Float.class)
        {
            field.set(entity, cursor.getFloat(index));
        }
        else
        {
            // Only double and Double reach here, since columns() admits no other type.
            field.set(entity, cursor.getDouble(index));
        }
    }
}
