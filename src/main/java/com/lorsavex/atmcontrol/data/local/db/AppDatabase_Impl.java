/*
 * Implements AppDatabase on top of Room at schema version 3. The open helper's delegate creates,
 * drops and validates the devices, csq and simprofiles tables. Room calls createAllTables for a
 * new file, the registered migrations for an older one, and onValidateSchema to compare the live
 * schema with the expected columns. The invalidation tracker watches the same three tables. Each
 * DAO getter creates its implementation once, on first use.
 */
package com.lorsavex.atmcontrol.data.local.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.lorsavex.atmcontrol.data.local.db.csq.CsqDao;
import com.lorsavex.atmcontrol.data.local.db.csq.CsqDao_Impl;
import com.lorsavex.atmcontrol.data.local.db.device.DeviceDao;
import com.lorsavex.atmcontrol.data.local.db.device.DeviceDaoImpl;
import com.lorsavex.atmcontrol.data.local.db.simprofile.SimProfileDao;
import com.lorsavex.atmcontrol.data.local.db.simprofile.SimProfileDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
	/**
	 * Cached DAO instances; volatile so the unlocked first check in the getters sees a fully
	 * constructed object.
	 */
	private volatile DeviceDao _deviceDao;
	private volatile CsqDao _csqDao;
	private volatile SimProfileDao _simProfileDao;
	
	@Override
	protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
		// 3 is the schema version; RoomOpenHelper compares it with the version stored in the file
		// to choose between creating tables, running migrations such as 2 to 3, or only
		// validating.
		RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
			@Override
			public void createAllTables(SupportSQLiteDatabase _db) {
				// Column types and NOT NULL flags here must match the TableInfo columns in
				// onValidateSchema, or a file created here would fail validation on its next open.
				_db.execSQL("CREATE TABLE IF NOT EXISTS `devices` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `btAddress` TEXT NOT NULL, `name` TEXT NOT NULL, `imei` TEXT, `software` TEXT, `model` TEXT, `description` TEXT, `operatorName` TEXT, `password` TEXT NOT NULL)");
				_db.execSQL("CREATE TABLE IF NOT EXISTS `csq` (`timestamp` INTEGER NOT NULL, `csqValue` TEXT NOT NULL, PRIMARY KEY(`timestamp`))");
				_db.execSQL("CREATE TABLE IF NOT EXISTS `simprofiles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `login` TEXT NOT NULL, `password` TEXT NOT NULL, `apn` TEXT NOT NULL)");
				// room_master_table keeps one row, id 42, holding the schema identity hash; on
				// later opens RoomOpenHelper compares it with the identity hash passed to its
				// constructor and rejects the file if they differ.
				_db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
				_db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5a9347bfda8de23c411f0c0657e83af0')");
			}
			
			@Override
			public void dropAllTables(SupportSQLiteDatabase _db) {
				// Used when tables are recreated destructively; callbacks are told only after all
				// three tables are gone.
				_db.execSQL("DROP TABLE IF EXISTS `devices`");
				_db.execSQL("DROP TABLE IF EXISTS `csq`");
				_db.execSQL("DROP TABLE IF EXISTS `simprofiles`");
				if(mCallbacks != null) {
					int _size = mCallbacks.size();
					for(int _i = 0; _i < _size; _i++) {
						mCallbacks.get(_i).onDestructiveMigration(_db);
					}
				}
			}
			
			@Override
			protected void onCreate(SupportSQLiteDatabase _db) {
				if(mCallbacks != null) {
					int _size = mCallbacks.size();
					for(int _i = 0; _i < _size; _i++) {
						mCallbacks.get(_i).onCreate(_db);
					}
				}
			}
			
			@Override
			public void onOpen(SupportSQLiteDatabase _db) {
				// mDatabase is set before internalInitInvalidationTracker(_db) and the callbacks run, so they can use it.
				mDatabase = _db;
				// Starts change tracking on devices, csq and simprofiles before any callback can
				// run against this connection.
				AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
				if(mCallbacks != null) {
					int _size = mCallbacks.size();
					for(int _i = 0; _i < _size; _i++) {
						mCallbacks.get(_i).onOpen(_db);
					}
				}
			}
			
			@Override
			public void onPreMigrate(SupportSQLiteDatabase _db) {
			}
			
			@Override
			public void onPostMigrate(SupportSQLiteDatabase _db) {
				// Removes any FTS content-sync triggers a migration may have left; none of the
				// three tables here uses FTS.
				DBUtil.dropFtsSyncTriggers(_db);
			}
			
			@Override
			protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
				// Each Column takes name, declared type, not-null flag, primary-key position,
				// default value and how it was defined; for example id is INTEGER, not null, first
				// primary-key column, no default.
				final HashMap<String, TableInfo.Column> _columnsDevices = new HashMap<String, TableInfo.Column>(9);
				_columnsDevices.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
				_columnsDevices.put("btAddress", new TableInfo.Column("btAddress", "TEXT", true, 0, null, 1));
				_columnsDevices.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
				_columnsDevices.put("imei", new TableInfo.Column("imei", "TEXT", false, 0, null, 1));
				_columnsDevices.put("software", new TableInfo.Column("software", "TEXT", false, 0, null, 1));
				_columnsDevices.put("model", new TableInfo.Column("model", "TEXT", false, 0, null, 1));
				_columnsDevices.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
				_columnsDevices.put("operatorName", new TableInfo.Column("operatorName", "TEXT", false, 0, null, 1));
				_columnsDevices.put("password", new TableInfo.Column("password", "TEXT", true, 0, null, 1));
				final HashSet<TableInfo.ForeignKey> _foreignKeysDevices = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesDevices = new HashSet<TableInfo.Index>(0);
				final TableInfo _infoDevices = new TableInfo("devices", _columnsDevices, _foreignKeysDevices, _indicesDevices);
				// Reads the table as it exists in the file; any difference in columns, keys or
				// indices from the expected TableInfo fails validation.
				final TableInfo _existingDevices = TableInfo.read(_db, "devices");
				// Returns on the first mismatch, so csq and simprofiles go unchecked when devices
				// already differs; the message prints both schemas.
				if(!_infoDevices.equals(_existingDevices)) {
					return new RoomOpenHelper.ValidationResult(false, "devices(com.lorsavex.atmcontrol.data.local.db.devices.Device).\n"
											+ " Expected:\n" + _infoDevices + "\n"
											+ " Found:\n" + _existingDevices);
				}
				final HashMap<String, TableInfo.Column> _columnsCsq = new HashMap<String, TableInfo.Column>(2);
				_columnsCsq.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 1, null, 1));
				_columnsCsq.put("csqValue", new TableInfo.Column("csqValue", "TEXT", true, 0, null, 1));
				final HashSet<TableInfo.ForeignKey> _foreignKeysCsq = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesCsq = new HashSet<TableInfo.Index>(0);
				final TableInfo _infoCsq = new TableInfo("csq", _columnsCsq, _foreignKeysCsq, _indicesCsq);
				final TableInfo _existingCsq = TableInfo.read(_db, "csq");
				if(!_infoCsq.equals(_existingCsq)) {
					return new RoomOpenHelper.ValidationResult(false, "csq(com.lorsavex.atmcontrol.data.local.db.csq.Csq).\n"
											+ " Expected:\n" + _infoCsq + "\n"
											+ " Found:\n" + _existingCsq);
				}
				// Every simprofiles column is NOT NULL, unlike devices, where imei through
				// operatorName may hold null.
				final HashMap<String, TableInfo.Column> _columnsSimProfiles = new HashMap<String, TableInfo.Column>(5);
				_columnsSimProfiles.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
				_columnsSimProfiles.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
				_columnsSimProfiles.put("login", new TableInfo.Column("login", "TEXT", true, 0, null, 1));
				_columnsSimProfiles.put("password", new TableInfo.Column("password", "TEXT", true, 0, null, 1));
				_columnsSimProfiles.put("apn", new TableInfo.Column("apn", "TEXT", true, 0, null, 1));
				final HashSet<TableInfo.ForeignKey> _foreignKeysSimProfiles = new HashSet<TableInfo.ForeignKey>(0);
				final HashSet<TableInfo.Index> _indicesSimProfiles = new HashSet<TableInfo.Index>(0);
				final TableInfo _infoSimProfiles = new TableInfo("simprofiles", _columnsSimProfiles, _foreignKeysSimProfiles, _indicesSimProfiles);
				final TableInfo _existingSimProfiles = TableInfo.read(_db, "simprofiles");
				if(!_infoSimProfiles.equals(_existingSimProfiles)) {
					return new RoomOpenHelper.ValidationResult(false, "simprofiles(com.lorsavex.atmcontrol.data.local.db.simprofiles.SimProfile).\n"
											+ " Expected:\n" + _infoSimProfiles + "\n"
											+ " Found:\n" + _existingSimProfiles);
				}
				return new RoomOpenHelper.ValidationResult(true, null);
			}
		}, "5a9347bfda8de23c411f0c0657e83af0", "6bc98ca831cea2c41cfc880cc32c97bd");
		// The helper is only configured here; the file opens when the database is first read or
		// written.
		final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
		final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
		return _helper;
	}
	
	@Override
	protected InvalidationTracker createInvalidationTracker() {
		// The maps are empty because no table here has an FTS shadow table and no views are
		// declared; LiveData on these tables re-runs its query when the tracker sees a change.
		final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
		final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
		return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "devices", "csq", "simprofiles");
	}
	
	@Override
	public void clearAllTables() {
		// Rejects main-thread calls, since deleting and vacuuming block.
		super.assertNotMainThread();
		final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
		try {
			// The three deletes share one transaction, so either every table is emptied or, on
			// failure, none is.
			super.beginTransaction();
			_db.execSQL("DELETE FROM `devices`");
			_db.execSQL("DELETE FROM `csq`");
			_db.execSQL("DELETE FROM `simprofiles`");
			super.setTransactionSuccessful();
		} finally {
			super.endTransaction();
			// Runs in finally, after the transaction ends, so WAL content is written back to the
			// main file whether or not the deletes succeeded.
			_db.query("PRAGMA wal_checkpoint(FULL)").close();
			// SQLite cannot VACUUM inside a transaction, so the compaction is skipped while an
			// outer transaction on this connection is open.
			if(!_db.inTransaction()) {
				_db.execSQL("VACUUM");
			}
		}
	}
	
	@Override
	public CsqDao csqDao() {
		// Fast path without a lock; the synchronized block checks again because another thread may
		// have created the DAO in between, so one CsqDao_Impl is made per database.
		if(_csqDao != null) {
			return _csqDao;
		} else {
			synchronized(this) {
				if(_csqDao == null) {
					_csqDao = new CsqDao_Impl(this);
				}
				return _csqDao;
			}
		}
	}
	
	@Override
	public DeviceDao deviceDao() {
		// Same once-only creation as csqDao, locking on this database object.
		if(_deviceDao != null) {
			return _deviceDao;
		} else {
			synchronized(this) {
				if(_deviceDao == null) {
					_deviceDao = new DeviceDaoImpl(this);
				}
				return _deviceDao;
			}
		}
	}
	
	@Override
	public SimProfileDao simProfileDao() {
		if(_simProfileDao != null) {
			return _simProfileDao;
		} else {
			synchronized(this) {
				if(_simProfileDao == null) {
					_simProfileDao = new SimProfileDaoImpl(this);
				}
				return _simProfileDao;
			}
		}
	}
}
