/*
 * Owns one process-wide SQLiteDatabase opened through a single helper, and forwards create,
 * upgrade and downgrade events to every registered DbClient so each client builds its own tables.
 * Clients reach the database through DbClient.getDB, which checks registration and then calls the
 * synchronized getDB. getDB reopens the helper when none exists or the database file has been
 * deleted. The open uses a static version that setVetsion can change before the next open.
 * LockAppDao.CLIENT is registered when the class loads.
 */
package com.veltatro.base.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veltatro.home.data.lock.LockAppDao;

import java.io.File;
import java.util.HashSet;

public class SQLiteManager extends SQLiteOpenHelper{

	public static final String TYPE_TEXT = "text";
	public static final String TYPE_LONG = "LONG";
	public static final String TYPE_INTEGER = "INTEGER";
	public static final String TYPE_BLOB = "BLOB";
	
	private static final String TAG = "SQLiteManager";
	private static volatile SQLiteDatabase database;
	private static volatile SQLiteManager instance;
	
	private static final int databaseVersion = 1;
	
	/**
	 * A set, so adding the same client twice has no effect; membership follows the clients'
	 * equals.
	 */
	private static final HashSet<DbClient> clients = new HashSet<>(1);
	
	private static int version = databaseVersion;
	
	private static String dbName = "toucher.db";
	
	/**
	 * isDBFileExist checks this fixed path, while getDB checks context.getDatabasePath(dbName).
	 */
	private static final String dbPath = "/data/data/com.lorvaria.cleaner/databases/"
			+ dbName;
	
	private static final File dbFile = new File(dbPath);

    public static int getCurrentVersion()
    {
        return version;
    }
    
    public static boolean isDBFileExist()
    {
        return dbFile.exists();
    }

    static {
		// Runs at class initialization, before any helper can be created, so this client always
		// receives onCreate.
		clients.add(LockAppDao.CLIENT);
	}

	private SQLiteManager(Context context, String name, int version) {
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		// HashSet order is unspecified, so a client's table setup must not depend on another
		// client running first.
		for (DbClient client : clients) {
			client.onCreate(sqLiteDatabase);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
		for (DbClient client : clients) {
			client.onUpgrade(sqLiteDatabase, oldVersion, newVersion);
		}
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (DbClient client : clients) {
			client.onDowngrade(db, oldVersion, newVersion);
		}
	}

	/**
	 * Takes effect only at the next initDatabase; a helper that is already open keeps its version.
	 */
	public static void setVetsion(int v) {
		version = v;
	}

	public static void addClient(DbClient client) {
		// A client added after the database file exists does not get onCreate until the file is
		// recreated.
		clients.add(client);
	}
	
	public synchronized static SQLiteDatabase getDB(Context context) {
		// If the database file is gone, a new helper is opened so the clients' onCreate builds
		// the tables again.
		boolean needInit = !context.getDatabasePath(dbName).exists();
		// The first call opens the helper. Later calls reuse it unless the file has vanished.
		if (instance == null || needInit) {
			initDatabase(context);
		}

		return database;
	}

	private static void initDatabase(Context context) {
		// Closing the old helper also closes its database before a new one is opened.
		if (instance != null) {
			instance.close();
			database = null;
		}
		instance = new SQLiteManager(context, dbName, version);
		try {
			// Opening runs the create, upgrade or downgrade callbacks. If the writable open fails,
			// a read-only open is tried. If both fail, database stays null and getDB returns null.
			database = instance.getWritableDatabase();
		} catch (Exception e) {
			try {
				database = instance.getReadableDatabase();
			} catch (Exception e1) {
				DbUtils.log(TAG, e1);
			}
			DbUtils.log(TAG, e);
		}
	}
	
	public static void closeDB() {
		if (database != null) {
			database.close();
			database = null;
		}
		// The next getDB creates a fresh helper.
		instance = null;
	}

	/**
	 * 向表中的增加一个字段
	 * 
	 * @param table
	 *            表名
	 * @param columName
	 *            需要添加的字段名
	 * @param columType
	 *            字段类型
	 * @param defaultValue
	 *            字段默认值
	 */
	public static void addColumnToTable(SQLiteDatabase db, String table,
			String columName, String columType, String defaultValue) {
		// Returns early when the column already exists, so running the same upgrade step again is
		// harmless.
		if (columnExists(db, table, columName)) {
			return;
		}
		// The ALTER and the backfill commit together. A failure rolls both back and is rethrown as
		// a RuntimeException.
		db.beginTransaction();
		try {
			db.execSQL("ALTER TABLE " + table + " ADD " + columName + " "
					+ columType);
			if (defaultValue != null) {
				// Only TYPE_TEXT values are quoted. For example, default abc becomes 'abc' for
				// text, while 0 stays 0 for INTEGER. The match is case-sensitive.
				String value = columType.equals(TYPE_TEXT) ? "'" + defaultValue
						+ "'" : defaultValue;
				db.execSQL("update " + table + " set " + columName + " = "
						+ value);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			db.endTransaction();
		}
	}

	private static boolean columnExists(SQLiteDatabase db, String table,
			String columnName) {
		Cursor cursor = null;
		try {
			// Selecting a column the table lacks makes the query throw. That exception is caught,
			// and false is returned.
			cursor = db.query(table, new String[] { columnName }, null, null,
					null, null, null);
			if (cursor != null && cursor.getColumnIndex(columnName) >= 0) {
				return true;
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return false;
	}
    
    /**
     * Base for each table owner: it builds its tables in onCreate and may migrate them in
     * onUpgrade or onDowngrade.
     */
    public static abstract class DbClient{
        
        public SQLiteDatabase getDB(Context context){
            checkRegistered();
            return SQLiteManager.getDB(context);
        }
        
        private void checkRegistered(){
            // Only clients added to the registered set may open the database; any other throws
            // here.
            if(!clients.contains(this)){
                throw new RuntimeException("Client is not registed!");
            }
        }
    	
		public abstract void onCreate(SQLiteDatabase sqLiteDatabase);

		/**
		 * Does nothing by default, so a version change leaves this client's tables as they are
		 * unless overridden.
		 */
		public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
		}

		public void onDowngrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
		}
    }
}
