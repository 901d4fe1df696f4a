/*
 * Implements DeviceDao on a RoomDatabase over the devices table. The constructor builds one
 * insertion adapter, one delete-by-id adapter and seven reusable statements; each write acquires
 * its statement, binds arguments, runs it in its own transaction and releases it. getAll and
 * getPasswordByAddress query synchronously, while observeAll, observeDescription and observeDevice
 * hand a Callable to the invalidation tracker, which reruns it whenever the devices table changes
 * and publishes the result as LiveData. Rows become Device objects by looking up each column by
 * name and then setting the id.
 */
package com.lorsavex.atmcontrol.data.local.db.device;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each write binds its arguments first and then runs the statement. endTransaction() is called in
 * finally, so it runs even if the statement throws, and setTransactionSuccessful() only runs after
 * success. Prepared statements go back through release(statement) in that same finally.
 */
public final class DeviceDaoImpl implements DeviceDao {
   /**
    * Shared by every adapter and statement below; all writes and reads go through its transactions
    * and cursors.
    */
   private final RoomDatabase __db;
   /**
    * Writes all nine columns. INSERT OR REPLACE overwrites a conflicting existing row instead of
    * failing. nullif(?, 0) turns an id of 0 into NULL, so a Device that never had setId called is
    * stored without an explicit id. The id the database ends up using is not passed back to the
    * Device.
    */
   private final androidx.room.EntityInsertionAdapter<Device> __insertionAdapterOfDevice;
   /**
    * Deletes by id only and ignores the other fields of the passed Device, so the Device must
    * carry the id read from the table, as the read methods set it.
    */
   private final androidx.room.EntityDeletionOrUpdateAdapter<Device> __deletionAdapterOfDevice;
   /**
    * Each SharedSQLiteStatement compiles its SQL once and hands it out through acquire; every
    * caller must release it afterwards so the next call can reuse it.
    */
   private final SharedSQLiteStatement __preparedStmtOfDeleteByAddress;
   private final SharedSQLiteStatement __preparedStmtOfUpdateModel;
   private final SharedSQLiteStatement __preparedStmtOfUpdateImei;
   private final SharedSQLiteStatement __preparedStmtOfUpdateSoftware;
   private final SharedSQLiteStatement __preparedStmtOfUpdateDescription;
   private final SharedSQLiteStatement __preparedStmtOfUpdatePassword;
   /**
    * Resets model, imei, software and operatorName to NULL for an address while keeping id, name,
    * description and password.
    */
   private final SharedSQLiteStatement __preparedStmtOfClearDetails;

   public DeviceDaoImpl(RoomDatabase database) {
      this.__db = database;
      this.__insertionAdapterOfDevice = new androidx.room.EntityInsertionAdapter<Device>(database) {
         public String createQuery() {
            return "INSERT OR REPLACE INTO `devices` (`id`,`btAddress`,`name`,`imei`,`software`,`model`,`description`,`operatorName`,`password`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
         }

         // Parameter positions follow the column list of the INSERT above, from id at 1 through
         // password at 9. Each nullable field is checked so that a null value is bound as SQL
         // NULL.
         public void bind(SupportSQLiteStatement statement, Device device) {
            // getId() is a primitive long, so it is bound with no null check; 0 here is the value
            // nullif turns into NULL.
            statement.bindLong(1, device.getId());
            if (device.getBtAddress() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, device.getBtAddress());
            }

            if (device.getName() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, device.getName());
            }

            if (device.getImei() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, device.getImei());
            }

            if (device.getSoftware() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, device.getSoftware());
            }

            if (device.getModel() == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, device.getModel());
            }

            if (device.getDescription() == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, device.getDescription());
            }

            if (device.getOperatorName() == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, device.getOperatorName());
            }

            if (device.getPassword() == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, device.getPassword());
            }

         }
      };
      this.__deletionAdapterOfDevice = new androidx.room.EntityDeletionOrUpdateAdapter<Device>(database) {
         public String createQuery() {
            return "DELETE FROM `devices` WHERE `id` = ?";
         }

         public void bind(SupportSQLiteStatement statement, Device device) {
            statement.bindLong(1, device.getId());
         }
      };
      this.__preparedStmtOfDeleteByAddress = new SharedSQLiteStatement(database) {
         public String createQuery() {
            String query = "DELETE FROM devices WHERE btAddress = ?";
            return query;
         }
      };
      this.__preparedStmtOfUpdateModel = new SharedSQLiteStatement(database) {
         public String createQuery() {
            String query = "UPDATE devices SET model = ? WHERE btAddress = ?";
            return query;
         }
      };
      this.__preparedStmtOfUpdateImei = new SharedSQLiteStatement(database) {
         public String createQuery() {
            String query = "UPDATE devices SET imei = ? WHERE btAddress = ?";
            return query;
         }
      };
      this.__preparedStmtOfUpdateSoftware = new SharedSQLiteStatement(database) {
         public String createQuery() {
            String query = "UPDATE devices SET software = ? WHERE btAddress = ?";
            return query;
         }
      };
      this.__preparedStmtOfUpdateDescription = new SharedSQLiteStatement(database) {
         public String createQuery() {
            String query = "UPDATE devices SET description = ? WHERE btAddress = ?";
            return query;
         }
      };
      this.__preparedStmtOfUpdatePassword = new SharedSQLiteStatement(database) {
         public String createQuery() {
            String query = "UPDATE devices SET password = ? WHERE btAddress = ?";
            return query;
         }
      };
      this.__preparedStmtOfClearDetails = new SharedSQLiteStatement(database) {
         public String createQuery() {
            String query = "UPDATE devices SET model = NULL, imei = NULL, software = NULL, operatorName = NULL WHERE btAddress = ?";
            return query;
         }
      };
   }

   /**
    * Inserts one Device in its own transaction; with the OR REPLACE query, a conflicting row is
    * overwritten.
    */
   public void insert(Device device) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         this.__insertionAdapterOfDevice.insert(device);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   /**
    * All rows of the list share one transaction. If any insert throws, setTransactionSuccessful is
    * never reached and endTransaction rolls back the rows already written in this call. An empty
    * list opens and commits a transaction that changes nothing.
    */
   public void insertAll(List<Device> list) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         this.__insertionAdapterOfDevice.insert(list);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   /**
    * Removes the row whose id equals device.getId(). A Device that matches no row deletes nothing,
    * and no error is raised.
    */
   public void delete(Device device) {
      this.__db.assertNotSuspendingTransaction();
      this.__db.beginTransaction();

      try {
         this.__deletionAdapterOfDevice.handle(device);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   /**
    * Deletes every row whose btAddress equals address. A null address is bound as NULL, and since
    * btAddress = NULL is never true in SQL, it deletes nothing.
    */
   public void deleteByAddress(String address) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement statement = this.__preparedStmtOfDeleteByAddress.acquire();
      if (address == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, address);
      }

      // Binding happens before the transaction opens; the transaction only wraps
      // executeUpdateDelete, whose row count is discarded.
      this.__db.beginTransaction();

      try {
         statement.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfDeleteByAddress.release(statement);
      }

   }

   /**
    * Note the argument order: address comes first in Java but is bound to the second placeholder,
    * with model at 1, following the SQL text. A null model clears the column, and a null address
    * matches no row, so nothing changes.
    */
   public void updateModel(String address, String model) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement statement = this.__preparedStmtOfUpdateModel.acquire();
      if (model == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, model);
      }

      if (address == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, address);
      }

      this.__db.beginTransaction();

      try {
         statement.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfUpdateModel.release(statement);
      }

   }

   /**
    * Same layout as updateModel with imei in place of model: imei is bound at 1 and address at 2.
    * Every row with that address is updated, and none when address is null.
    */
   public void updateImei(String address, String imei) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement statement = this.__preparedStmtOfUpdateImei.acquire();
      if (imei == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, imei);
      }

      if (address == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, address);
      }

      this.__db.beginTransaction();

      try {
         statement.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfUpdateImei.release(statement);
      }

   }

   /**
    * Same pattern for the software column. The count of updated rows is not returned, so an
    * unknown address passes silently.
    */
   public void updateSoftware(String address, String software) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement statement = this.__preparedStmtOfUpdateSoftware.acquire();
      if (software == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, software);
      }

      if (address == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, address);
      }

      this.__db.beginTransaction();

      try {
         statement.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfUpdateSoftware.release(statement);
      }

   }

   /**
    * Writes description for the address. observeDescription and observeDevice see the change
    * because the write touches the devices table their LiveData listens to.
    */
   public void updateDescription(String address, String description) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement statement = this.__preparedStmtOfUpdateDescription.acquire();
      if (description == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, description);
      }

      if (address == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, address);
      }

      this.__db.beginTransaction();

      try {
         statement.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfUpdateDescription.release(statement);
      }

   }

   /**
    * Overwrites password for the address. A null password stores NULL, which getPasswordByAddress
    * then returns as null, the same as for an unknown address.
    */
   public void updatePassword(String address, String password) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement statement = this.__preparedStmtOfUpdatePassword.acquire();
      if (password == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, password);
      }

      if (address == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, address);
      }

      this.__db.beginTransaction();

      try {
         statement.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfUpdatePassword.release(statement);
      }

   }

   /**
    * Binds only the address, the single placeholder of the clear statement; null again matches no
    * row.
    */
   public void clearDetails(String btAddress) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement statement = this.__preparedStmtOfClearDetails.acquire();
      if (btAddress == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, btAddress);
      }

      this.__db.beginTransaction();

      try {
         statement.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__preparedStmtOfClearDetails.release(statement);
      }

   }

   /**
    * Reads every row once on the calling thread. There is no ORDER BY, so row order is whatever
    * SQLite returns, unlike observeAll, which orders by id. The query and the cursor are both
    * released in finally, because the query is used only here.
    */
   public List<Device> getAll() {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM devices", 0);
      this.__db.assertNotSuspendingTransaction();
      Cursor cursor = androidx.room.util.DBUtil.query(this.__db, query, false, null);

      List<Device> result;
      try {
         // Columns are found by name, so their order in the table does not matter; a missing
         // column makes getColumnIndexOrThrow throw before any row is read.
         int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
         int btAddressIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "btAddress");
         int nameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name");
         int imeiIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "imei");
         int softwareIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "software");
         int modelIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "model");
         int descriptionIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "description");
         int operatorNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "operatorName");
         int passwordIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "password");
         // Sized from the row count up front; an empty table yields an empty list, never null.
         ArrayList<Device> devices = new ArrayList<>(cursor.getCount());

         while(cursor.moveToNext()) {
            String btAddress = cursor.getString(btAddressIndex);
            String name = cursor.getString(nameIndex);
            String imei = cursor.getString(imeiIndex);
            String software = cursor.getString(softwareIndex);
            String model = cursor.getString(modelIndex);
            String description = cursor.getString(descriptionIndex);
            String operatorName = cursor.getString(operatorNameIndex);
            Device device = new Device(btAddress, name, imei, software, model, description, operatorName, cursor.getString(passwordIndex));
            // The id is set after construction because the Device constructor has no id parameter.
            device.setId(cursor.getLong(idIndex));
            devices.add(device);
         }

         result = devices;
      } finally {
         cursor.close();
         query.release();
      }

      return result;
   }

   /**
    * The query is acquired once and reused by every rerun of call(), which the invalidation
    * tracker triggers after changes to the devices table; false means call() runs outside a
    * transaction. Rows come back ordered by id.
    */
   public LiveData<List<Device>> observeAll() {
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM devices ORDER BY id", 0);
      return this.__db.getInvalidationTracker().createLiveData(new String[]{"devices"}, false, new Callable<List<Device>>() {
         // The query is released only when this Callable is finalized, since LiveData may run
         // call() any number of times; call() itself closes just the cursor.
         protected void finalize() {
            query.release();
         }

         public List<Device> call() {
            Cursor cursor = androidx.room.util.DBUtil.query(DeviceDaoImpl.this.__db, query, false, null);

            List<Device> result;
            try {
               int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
               int btAddressIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "btAddress");
               int nameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name");
               int imeiIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "imei");
               int softwareIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "software");
               int modelIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "model");
               int descriptionIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "description");
               int operatorNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "operatorName");
               int passwordIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "password");
               ArrayList<Device> devices = new ArrayList<>(cursor.getCount());

               while(cursor.moveToNext()) {
                  String btAddress = cursor.getString(btAddressIndex);
                  String name = cursor.getString(nameIndex);
                  String imei = cursor.getString(imeiIndex);
                  String software = cursor.getString(softwareIndex);
                  String model = cursor.getString(modelIndex);
                  String description = cursor.getString(descriptionIndex);
                  String operatorName = cursor.getString(operatorNameIndex);
                  Device device = new Device(btAddress, name, imei, software, model, description, operatorName, cursor.getString(passwordIndex));
                  device.setId(cursor.getLong(idIndex));
                  devices.add(device);
               }

               result = devices;
            } finally {
               cursor.close();
            }

            return result;
         }
      });
   }

   /**
    * The address is bound once, when the LiveData is created, so every rerun looks up the same
    * address. The value is null both when no row matches and when the stored description is NULL.
    * If several rows match, the first one's description is used.
    */
   public LiveData<String> observeDescription(String btAddress) {
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT description FROM devices WHERE btAddress = ?", 1);
      if (btAddress == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, btAddress);
      }

      return this.__db.getInvalidationTracker().createLiveData(new String[]{"devices"}, false, new Callable<String>() {
         protected void finalize() {
            query.release();
         }

         public String call() {
            Cursor cursor = androidx.room.util.DBUtil.query(DeviceDaoImpl.this.__db, query, false, null);

            try {
               String description = null;
               if (cursor.moveToFirst()) {
                  // Index 0 is the single column the SELECT returns.
                  description = cursor.getString(0);
               }

               String result = description;
               return result;
            } finally {
               cursor.close();
            }
         }
      });
   }

   /**
    * Emits the first row matching the address, or null when none matches or the address is null.
    * As in observeDescription, the binding is fixed at creation.
    */
   public LiveData<Device> observeDevice(String address) {
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM devices WHERE btAddress = ?", 1);
      if (address == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, address);
      }

      return this.__db.getInvalidationTracker().createLiveData(new String[]{"devices"}, false, new Callable<Device>() {
         protected void finalize() {
            query.release();
         }

         public Device call() {
            Cursor cursor = androidx.room.util.DBUtil.query(DeviceDaoImpl.this.__db, query, false, null);

            Device result;
            try {
               int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
               int btAddressIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "btAddress");
               int nameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name");
               int imeiIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "imei");
               int softwareIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "software");
               int modelIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "model");
               int descriptionIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "description");
               int operatorNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "operatorName");
               int passwordIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "password");
               Device device;
               if (cursor.moveToFirst()) {
                  String btAddress = cursor.getString(btAddressIndex);
                  String name = cursor.getString(nameIndex);
                  String imei = cursor.getString(imeiIndex);
                  String software = cursor.getString(softwareIndex);
                  String model = cursor.getString(modelIndex);
                  String description = cursor.getString(descriptionIndex);
                  String operatorName = cursor.getString(operatorNameIndex);
                  device = new Device(btAddress, name, imei, software, model, description, operatorName, cursor.getString(passwordIndex));
                  device.setId(cursor.getLong(idIndex));
               } else {
                  device = null;
               }

               result = device;
            } finally {
               cursor.close();
            }

            return result;
         }
      });
   }

   /**
    * Runs once on the calling thread and returns the first matching password, or null if no row
    * matches or the stored password is NULL. Unlike the LiveData queries, the query is released in
    * finally right after the cursor closes.
    */
   public String getPasswordByAddress(String address) {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT password FROM devices WHERE btAddress = ?", 1);
      if (address == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, address);
      }

      this.__db.assertNotSuspendingTransaction();
      Cursor cursor = androidx.room.util.DBUtil.query(this.__db, query, false, null);

      try {
         String password = null;
         if (cursor.moveToFirst()) {
            password = cursor.getString(0);
         }

         String result = password;
         return result;
      } finally {
         cursor.close();
         query.release();
      }
   }
}
