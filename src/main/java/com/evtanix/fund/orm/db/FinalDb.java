package com.evtanix.fund.orm.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.evtanix.fund.database.orm.annotation.Column;
import com.evtanix.fund.database.orm.annotation.Id;
import com.evtanix.fund.database.orm.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Small bean-to-table store on SQLite. Each bean class has one table (named by @Table, else after
 * the class), one column per String/number/boolean field (named by @Column, else after the field)
 * and a primary key (the @Id field, else the field named "id" or "_id"). Tables are created on
 * first use. Where clauses and orderings given by the callers are used as they are; the values
 * this class writes and looks up are bound as parameters.
 */
public class FinalDb {

	private static final String TAG = "FinalDb";

	private static final HashMap<String, FinalDb> databases = new HashMap<String, FinalDb>();

	private final SQLiteDatabase db;
	private final boolean debug;
	private final HashSet<Class> createdTables = new HashSet<Class>();

	private FinalDb(Context context, String dbName, boolean debug) {
		this.db = new DbHelper(context.getApplicationContext(), dbName).getWritableDatabase();
		this.debug = debug;
	}

	/**
	 * Opens the database file of that name, once per name; later calls return the same instance.
	 */
	public static FinalDb create(Context context, String dbName, boolean debug) {
		synchronized (databases) {
			FinalDb finalDb = databases.get(dbName);
			if (finalDb == null) {
				finalDb = new FinalDb(context, dbName, debug);
				databases.put(dbName, finalDb);
			}
			return finalDb;
		}
	}

	public void save(Object entity) {
		Class cls = entity.getClass();
		checkTable(cls);
		List<Field> fields = getFields(cls);
		StringBuilder columns = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		Object[] args = new Object[fields.size()];
		for (int i = 0; i < fields.size(); i++) {
			if (i > 0) {
				columns.append(',');
				marks.append(',');
			}
			columns.append('"').append(getColumnName(fields.get(i))).append('"');
			marks.append('?');
			args[i] = getValue(fields.get(i), entity);
		}
		execute("INSERT INTO \"" + getTableName(cls) + "\" (" + columns + ") VALUES (" + marks + ")", args);
	}

	/**
	 * Rewrites every column of the row whose key equals the entity's key.
	 */
	public void update(Object entity) {
		Class cls = entity.getClass();
		checkTable(cls);
		Field idField = getIdField(cls);
		List<Field> fields = getFields(cls);
		StringBuilder sets = new StringBuilder();
		ArrayList<Object> args = new ArrayList<Object>();
		for (Field field : fields) {
			if (field.equals(idField)) {
				continue;
			}
			if (args.size() > 0) {
				sets.append(',');
			}
			sets.append('"').append(getColumnName(field)).append("\"=?");
			args.add(getValue(field, entity));
		}
		args.add(getValue(idField, entity));
		execute("UPDATE \"" + getTableName(cls) + "\" SET " + sets + " WHERE \"" + getColumnName(idField) + "\"=?",
				args.toArray());
	}

	public void deleteById(Class cls, Object id) {
		checkTable(cls);
		execute("DELETE FROM \"" + getTableName(cls) + "\" WHERE \"" + getColumnName(getIdField(cls)) + "\"=?",
				new Object[] { id });
	}

	/**
	 * Returns the row whose key equals id, or null when there is none.
	 */
	public Object findById(Object id, Class cls) {
		if (id == null) {
			return null;
		}
		checkTable(cls);
		List list = query(cls, "SELECT * FROM \"" + getTableName(cls) + "\" WHERE \""
				+ getColumnName(getIdField(cls)) + "\"=?", new String[] { String.valueOf(id) });
		return list.size() > 0 ? list.get(0) : null;
	}

	public List findAll(Class cls) {
		return findAllByWhere(cls, null, null);
	}

	public List findAllOrderBy(Class cls, String orderBy) {
		return findAllByWhere(cls, null, orderBy);
	}

	/**
	 * Rows matching the where clause (all rows when it is null or empty), sorted by orderBy when
	 * one is given.
	 */
	public List findAllByWhere(Class cls, String where, String orderBy) {
		checkTable(cls);
		StringBuilder sql = new StringBuilder("SELECT * FROM \"").append(getTableName(cls)).append('"');
		if (where != null && where.length() > 0) {
			sql.append(" WHERE ").append(where);
		}
		if (orderBy != null && orderBy.length() > 0) {
			sql.append(" ORDER BY ").append(orderBy);
		}
		return query(cls, sql.toString(), null);
	}

	/**
	 * Rows matching where, sorted on column in the given direction ("ASC" or "DESC").
	 */
	public List findAllSorted(Class cls, String column, String direction, String where) {
		return findAllByWhere(cls, where, orderBy(column, direction));
	}

	/**
	 * The same query as findAllSorted, with the where clause first.
	 */
	public List findAllByCondition(Class cls, String where, String column, String direction) {
		return findAllByWhere(cls, where, orderBy(column, direction));
	}

	private static String orderBy(String column, String direction) {
		if (column == null || column.length() == 0) {
			return null;
		}
		return direction == null ? column : column + " " + direction;
	}

	private void execute(String sql, Object[] args) {
		if (debug) {
			Log.d(TAG, sql);
		}
		db.execSQL(sql, args);
	}

	private List query(Class cls, String sql, String[] args) {
		if (debug) {
			Log.d(TAG, sql);
		}
		ArrayList list = new ArrayList();
		List<Field> fields = getFields(cls);
		Cursor cursor = db.rawQuery(sql, args);
		try {
			while (cursor.moveToNext()) {
				Object entity = newInstance(cls);
				for (Field field : fields) {
					int index = cursor.getColumnIndex(getColumnName(field));
					if (index >= 0 && !cursor.isNull(index)) {
						setValue(field, entity, cursor, index);
					}
				}
				list.add(entity);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	private synchronized void checkTable(Class cls) {
		if (createdTables.contains(cls)) {
			return;
		}
		Field idField = getIdField(cls);
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(getTableName(cls)).append("\" (");
		List<Field> fields = getFields(cls);
		for (int i = 0; i < fields.size(); i++) {
			Field field = fields.get(i);
			if (i > 0) {
				sql.append(", ");
			}
			sql.append('"').append(getColumnName(field)).append("\" ").append(getColumnType(field.getType()));
			if (field.equals(idField)) {
				sql.append(" PRIMARY KEY");
			}
		}
		sql.append(')');
		execute(sql.toString(), new Object[0]);
		createdTables.add(cls);
	}

	private static String getTableName(Class cls) {
		Table table = (Table) cls.getAnnotation(Table.class);
		if (table != null && table.name().length() > 0) {
			return table.name();
		}
		return cls.getName().replace('.', '_');
	}

	private static String getColumnName(Field field) {
		Id id = field.getAnnotation(Id.class);
		if (id != null && id.column().length() > 0) {
			return id.column();
		}
		Column column = field.getAnnotation(Column.class);
		if (column != null && column.name().length() > 0) {
			return column.name();
		}
		return field.getName();
	}

	private static Field getIdField(Class cls) {
		Field named = null;
		for (Field field : getFields(cls)) {
			if (field.getAnnotation(Id.class) != null) {
				return field;
			}
			if (named == null && ("id".equals(field.getName()) || "_id".equals(field.getName()))) {
				named = field;
			}
		}
		if (named == null) {
			throw new IllegalArgumentException(cls.getName() + " has no id field");
		}
		return named;
	}

	/**
	 * The stored fields: every non-static, non-transient field of a storable type, the class's own
	 * first and then those of its superclasses.
	 */
	private static List<Field> getFields(Class cls) {
		ArrayList<Field> fields = new ArrayList<Field>();
		for (Class c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
						|| getColumnType(field.getType()) == null) {
					continue;
				}
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private static String getColumnType(Class type) {
		if (type == String.class) {
			return "TEXT";
		}
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == short.class || type == Short.class || type == boolean.class || type == Boolean.class) {
			return "INTEGER";
		}
		if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
			return "REAL";
		}
		return null;
	}

	private static Object getValue(Field field, Object entity) {
		try {
			Object value = field.get(entity);
			if (value instanceof Boolean) {
				return ((Boolean) value).booleanValue() ? 1L : 0L;
			}
			return value;
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void setValue(Field field, Object entity, Cursor cursor, int index) {
		Class type = field.getType();
		try {
			if (type == String.class) {
				field.set(entity, cursor.getString(index));
			} else if (type == int.class || type == Integer.class) {
				field.set(entity, cursor.getInt(index));
			} else if (type == long.class || type == Long.class) {
				field.set(entity, cursor.getLong(index));
			} else if (type == short.class || type == Short.class) {
				field.set(entity, cursor.getShort(index));
			} else if (type == boolean.class || type == Boolean.class) {
				field.set(entity, cursor.getInt(index) != 0);
			} else if (type == double.class || type == Double.class) {
				field.set(entity, cursor.getDouble(index));
			} else if (type == float.class || type == Float.class) {
				field.set(entity, cursor.getFloat(index));
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Object newInstance(Class cls) {
		try {
			Constructor constructor = cls.getDeclaredConstructor();
			constructor.setAccessible(true);
			return constructor.newInstance();
		} catch (Exception e) {
			throw new IllegalStateException(cls.getName() + " needs a no-argument constructor", e);
		}
	}

	/**
	 * Opens the file; tables are created by checkTable when a bean class is first used.
	 */
	private static final class DbHelper extends SQLiteOpenHelper {

		DbHelper(Context context, String name) {
			super(context, name, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
