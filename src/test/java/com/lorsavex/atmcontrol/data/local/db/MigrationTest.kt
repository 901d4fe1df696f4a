/*
 * Writes a version 2 database file by hand where the app's database lives, then lets the app open
 * it through DeviceRepository so Room upgrades it. A device row written before the password column
 * existed must come back with the default password.
 */
package com.lorsavex.atmcontrol.data.local.db

import android.database.sqlite.SQLiteDatabase
import com.lorsavex.atmcontrol.app
import com.lorsavex.atmcontrol.appInstance
import com.lorsavex.atmcontrol.closeAppDatabase
import com.lorsavex.atmcontrol.data.local.db.device.DeviceRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MigrationTest {
    @Before
    @After
    fun closeDatabase() = closeAppDatabase()

    @Test
    fun version2DevicesGetTheDefaultPassword() = runBlocking {
        // The file name must match the one AppDatabase opens, and mkdirs creates the databases
        // folder if it does not exist yet.
        val file = app.getDatabasePath("atm-control-db").apply { parentFile?.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE `devices` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `btAddress` TEXT NOT NULL, `name` TEXT NOT NULL, `imei` TEXT, `software` TEXT, `model` TEXT, `description` TEXT, `operatorName` TEXT)")
            db.execSQL("CREATE TABLE `csq` (`timestamp` INTEGER NOT NULL, `csqValue` TEXT NOT NULL, PRIMARY KEY(`timestamp`))")
            db.execSQL("CREATE TABLE `simprofiles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `login` TEXT NOT NULL, `password` TEXT NOT NULL, `apn` TEXT NOT NULL)")
            // Only btAddress and name are set, and the other columns stay null, as an older row
            // could leave them.
            db.execSQL("INSERT INTO devices (btAddress, name) VALUES ('00:00:00:00:00:07', 'ATM21-7')")
            // Setting user_version to 2 makes Room treat the file as version 2 and run its
            // migrations when the app opens it.
            db.version = 2
        }

        val repository: DeviceRepository = appInstance()
        // Looks up the address of the inserted row; its password can only have come from the
        // migration.
        assertEquals("5492", repository.getDevicePassword("00:00:00:00:00:07"))
    }
}
