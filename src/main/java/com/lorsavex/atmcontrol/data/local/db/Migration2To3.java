package com.lorsavex.atmcontrol.data.local.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration2To3 extends Migration {
	public Migration2To3() {
		super(2, 3);
	}
	
	// Adds the device password column, filled with a default for existing rows
	@Override
	public void migrate(SupportSQLiteDatabase database) {
		// Existing rows get the fixed default, and later inserts without a password get it too.
		database.execSQL(
				"ALTER TABLE devices ADD COLUMN password TEXT DEFAULT 5492 NOT NULL");
	}
}
