/*
 * Holds one Room database for the app, built lazily by Factory.getInstance. That method uses
 * double-checked locking on the shared factory object and stores the result in the volatile static
 * field, so later calls skip the lock. The build step registers the version 2 to 3 migration.
 * Callers reach the devices, csq and simprofiles data through the abstract DAO accessors.
 */
package com.lorsavex.atmcontrol.data.local.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.lorsavex.atmcontrol.data.local.db.csq.CsqDao;
import com.lorsavex.atmcontrol.data.local.db.device.DeviceDao;
import com.lorsavex.atmcontrol.data.local.db.simprofile.SimProfileDao;

public abstract class AppDatabase extends RoomDatabase {
	/**
	 * volatile makes a stored database visible to threads that read it without taking the lock in
	 * Factory.getInstance.
	 */
	private static volatile AppDatabase instance = null;
	
	public static final AppDatabase.Factory factory = new AppDatabase.Factory();
	
	public static final Migration2To3 migration2To3 = new Migration2To3();
	
	public abstract DeviceDao deviceDao();
	
	public abstract CsqDao csqDao();
	
	public abstract SimProfileDao simProfileDao();
	
	public static final void setInstance(AppDatabase database) {
		instance = database;
	}
	
	public static final AppDatabase getInstance() {
		return instance;
	}
	
	public static final class Factory {
		private Factory() {
		}
		
		private AppDatabase buildDatabase(Context context) {
			// The application context is passed so the database does not hold on to an Activity or
			// another short-lived context.
			RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(context.getApplicationContext(),
																			  AppDatabase.class, "atm-control-db");
			builder.addMigrations(AppDatabase.migration2To3);
			AppDatabase db = builder.build();
			return db;
		}
		
		// Double-checked locking so that the database is built only once
		public final AppDatabase getInstance(Context context) {
			AppDatabase instance = AppDatabase.getInstance();
			if(instance == null) {
				synchronized(this) {
					instance = AppDatabase.getInstance();
					if(instance == null) {
						Factory factory = AppDatabase.factory;
						instance = factory.buildDatabase(context);
						AppDatabase.setInstance(instance);
					}
				}
			}
			
			return instance;
		}
	}
}
