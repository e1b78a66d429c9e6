/*
 * Maps one SQLite table to entity class T by reflection. The constructor finds T from the
 * subclass's type argument and gathers its columns. SQLite then calls create and bind in that
 * order, after which insert, delete and queryBy run against the bound database. Rows are upserted
 * by update_field, deleted by delete_field and listed by query_field, all named in
 * @SQLiteTableInit.
 */
package com.fenrilio.helper.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenrilio.helper.entity.AppEntity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/**
 * One table of entities T, named and keyed by @SQLiteTableInit. Each public instance field of T is
 * a column: String as TEXT, boolean, int and long as INTEGER. Values always go as parameters.
 */
public class SQLiteTable<T extends AppEntity> {
    /**
     * getClass() is the concrete subclass and the annotation is not inherited, so that exact class
     * must carry it.
     */
    private final SQLiteTableInit init = getClass().getAnnotation(SQLiteTableInit.class);
    private final Class<T> entityClass;
    private final List<Field> columns = new ArrayList<>();
    private SQLiteDatabase db;

    @SuppressWarnings("unchecked")
    public SQLiteTable() {
        // The subclass must extend SQLiteTable directly with a concrete entity type as its
        // argument.
        entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // getFields gives public fields, inherited ones included. Fields of any other type, such
        // as Integer or double, are not stored.
        for (Field field : entityClass.getFields()) {
            Class<?> type = field.getType();
            if (!Modifier.isStatic(field.getModifiers()) && (type == String.class || type == boolean.class || type == int.class || type == long.class)) {
                columns.add(field);
            }
        }
    }

    void create(SQLiteDatabase db) {
        // IF NOT EXISTS leaves an existing table as it is, so new entity fields reach the file
        // only after a version change drops it. For example, fields String id and int count give
        // (id TEXT, count INTEGER).
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(init.name()).append(" (");
        for (int i = 0; i < columns.size(); i++) {
            Field field = columns.get(i);
            sql.append(i == 0 ? "" : ", ").append(field.getName()).append(field.getType() == String.class ? " TEXT" : " INTEGER");
        }
        db.execSQL(sql.append(')').toString());
    }

    void drop(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + init.name());
    }

    void bind(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Stores the entity. A row with the same update_field value is updated in place instead, so a
     * message stored twice stays one row.
     */
    public void insert(T entity) {
        ContentValues values = new ContentValues();
        for (Field field : columns) {
            Object value = get(field, entity);
            // Booleans go in as 1 or 0 and every number as a long, so all three read back from
            // INTEGER columns.
            if (value instanceof Boolean) {
                values.put(field.getName(), (Boolean) value ? 1 : 0);
            } else if (value instanceof Number) {
                values.put(field.getName(), ((Number) value).longValue());
            } else if (value != null) {
                values.put(field.getName(), (String) value);
            } else {
                values.putNull(field.getName());
            }
        }
        Object key = get(field(init.update_field()), entity);
        // A null key goes straight to insert. Otherwise the row is updated first and inserted only
        // when no row matched. field() throws when update_field names no column.
        if (key == null || db.update(init.name(), values, init.update_field() + " = ?", new String[]{String.valueOf(key)}) == 0) {
            db.insert(init.name(), null, values);
        }
    }

    /**
     * Deletes the rows whose delete_field equals the entity's.
     */
    public void delete(T entity) {
        Object key = get(field(init.delete_field()), entity);
        // In SQL, = never matches NULL, so a null key needs IS NULL.
        if (key == null) {
            db.delete(init.name(), init.delete_field() + " IS NULL", null);
        } else {
            db.delete(init.name(), init.delete_field() + " = ?", new String[]{String.valueOf(key)});
        }
    }

    /**
     * The rows whose query_field equals value, in the order they were stored.
     */
    public List<T> queryBy(String value) {
        List<T> list = new ArrayList<>();
        // Ordering by rowid gives store order, and an update in place keeps a row's position.
        Cursor cursor = value == null
                ? db.query(init.name(), null, init.query_field() + " IS NULL", null, null, null, "rowid")
                : db.query(init.name(), null, init.query_field() + " = ?", new String[]{value}, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                // T needs an accessible no-arg constructor. A NULL or missing column leaves that
                // field at the value the constructor gave it.
                T entity = entityClass.newInstance();
                for (Field field : columns) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    Class<?> type = field.getType();
                    if (type == String.class) {
                        field.set(entity, cursor.getString(index));
                    } else if (type == boolean.class) {
                        field.setBoolean(entity, cursor.getInt(index) != 0);
                    } else if (type == int.class) {
                        field.setInt(entity, cursor.getInt(index));
                    } else {
                        field.setLong(entity, cursor.getLong(index));
                    }
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build " + entityClass.getName(), e);
        } finally {
            cursor.close();
        }
        return list;
    }

    private Field field(String name) {
        for (Field field : columns) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalStateException(entityClass.getName() + " has no column " + name);
    }

    private static Object get(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
