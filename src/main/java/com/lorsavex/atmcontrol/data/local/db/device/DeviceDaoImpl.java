package com.lorsavex.atmcontrol.data.local.db.device;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.j_2;
import androidx.room.m_2;
import androidx.room.q_2;

import i.q.a.f;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each write binds its arguments first and then runs the statement. e() is called in finally, so
 * it runs even if the statement throws, and m() only runs after success. Prepared statements go
 * back through a(statement) in that same finally.
 */
public final class DeviceDaoImpl implements DeviceDao {
   private final j_2 __db;
   private final androidx.room.c<Device> __insertionAdapterOfDevice;
   private final androidx.room.b<Device> __deletionAdapterOfDevice;
   private final q_2 __preparedStmtOfDeleteByAddress;
   private final q_2 __preparedStmtOfUpdateModel;
   private final q_2 __preparedStmtOfUpdateImei;
   private final q_2 __preparedStmtOfUpdateSoftware;
   private final q_2 __preparedStmtOfUpdateDescription;
   private final q_2 __preparedStmtOfUpdatePassword;
   private final q_2 __preparedStmtOfClearDetails;

   public DeviceDaoImpl(j_2 database) {
      this.__db = database;
      this.__insertionAdapterOfDevice = new androidx.room.c<Device>(database) {
         public String c() {
            // nullif turns id 0 into NULL, so SQLite assigns a fresh rowid. A nonzero id from a
            // loaded Device targets that row. OR REPLACE removes any row that conflicts on a
            // unique constraint before inserting.
            return "INSERT OR REPLACE INTO `devices` (`id`,`btAddress`,`name`,`imei`,`software`,`model`,`description`,`operatorName`,`password`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
         }

         public void a(f statement, Device device) {
            // Bind positions 1 to 9 must follow the column list above. Reordering either one
            // silently stores values in the wrong columns.
            statement.bindLong(1, device.getId());
            // A null field is bound as SQL NULL instead of being passed to bindString.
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
      this.__deletionAdapterOfDevice = new androidx.room.b<Device>(database) {
         public String c() {
            // A Device whose id was never set carries 0, which the insert never stores, so
            // deleting it removes nothing.
            return "DELETE FROM `devices` WHERE `id` = ?";
         }

         public void a(f statement, Device device) {
            statement.bindLong(1, device.getId());
         }
      };
      this.__preparedStmtOfDeleteByAddress = new q_2(database) {
         public String c() {
            String query = "DELETE FROM devices WHERE btAddress = ?";
            return query;
         }
      };
      this.__preparedStmtOfUpdateModel = new q_2(database) {
         public String c() {
            String query = "UPDATE devices SET model = ? WHERE btAddress = ?";
            return query;
         }
      };
      this.__preparedStmtOfUpdateImei = new q_2(database) {
         public String c() {
            String query = "UPDATE devices SET imei = ? WHERE btAddress = ?";
            return query;
         }
      };
      this.__preparedStmtOfUpdateSoftware = new q_2(database) {
         public String c() {
            String query = "UPDATE devices SET software = ? WHERE btAddress = ?";
            return query;
         }
      };
      this.__preparedStmtOfUpdateDescription = new q_2(database) {
         public String c() {
            String query = "UPDATE devices SET description = ? WHERE btAddress = ?";
            return query;
         }
      };
      this.__preparedStmtOfUpdatePassword = new q_2(database) {
         public String c() {
            String query = "UPDATE devices SET password = ? WHERE btAddress = ?";
            return query;
         }
      };
      this.__preparedStmtOfClearDetails = new q_2(database) {
         public String c() {
            // Only the values read from the device are cleared. id, name, description and password
            // stay as they are.
            String query = "UPDATE devices SET model = NULL, imei = NULL, software = NULL, operatorName = NULL WHERE btAddress = ?";
            return query;
         }
      };
   }

   public void insert(Device device) {
      this.__db.b();
      this.__db.c();

      try {
         this.__insertionAdapterOfDevice.a(device);
         this.__db.m();
      } finally {
         this.__db.e();
      }

   }

   public void insertAll(List<Device> list) {
      this.__db.b();
      this.__db.c();

      try {
         this.__insertionAdapterOfDevice.a(list);
         this.__db.m();
      } finally {
         this.__db.e();
      }

   }

   public void delete(Device device) {
      this.__db.b();
      this.__db.c();

      try {
         this.__deletionAdapterOfDevice.a(device);
         this.__db.m();
      } finally {
         this.__db.e();
      }

   }

   /**
    * With a null address the WHERE clause compares against NULL, which is never true, so no row is
    * deleted. An unknown address also changes nothing and raises no error.
    */
   public void deleteByAddress(String address) {
      this.__db.b();
      f statement = this.__preparedStmtOfDeleteByAddress.a();
      if (address == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, address);
      }

      this.__db.c();

      try {
         statement.executeUpdateDelete();
         this.__db.m();
      } finally {
         this.__db.e();
         this.__preparedStmtOfDeleteByAddress.a(statement);
      }

   }

   /**
    * Touches every row with this btAddress; if none matches, the call does nothing. The
    * null-address rule of deleteByAddress applies here and to the other updates.
    */
   public void updateModel(String address, String model) {
      this.__db.b();
      f statement = this.__preparedStmtOfUpdateModel.a();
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

      this.__db.c();

      try {
         statement.executeUpdateDelete();
         this.__db.m();
      } finally {
         this.__db.e();
         this.__preparedStmtOfUpdateModel.a(statement);
      }

   }

   public void updateImei(String address, String imei) {
      this.__db.b();
      f statement = this.__preparedStmtOfUpdateImei.a();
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

      this.__db.c();

      try {
         statement.executeUpdateDelete();
         this.__db.m();
      } finally {
         this.__db.e();
         this.__preparedStmtOfUpdateImei.a(statement);
      }

   }

   public void updateSoftware(String address, String software) {
      this.__db.b();
      f statement = this.__preparedStmtOfUpdateSoftware.a();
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

      this.__db.c();

      try {
         statement.executeUpdateDelete();
         this.__db.m();
      } finally {
         this.__db.e();
         this.__preparedStmtOfUpdateSoftware.a(statement);
      }

   }

   public void updateDescription(String address, String description) {
      this.__db.b();
      f statement = this.__preparedStmtOfUpdateDescription.a();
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

      this.__db.c();

      try {
         statement.executeUpdateDelete();
         this.__db.m();
      } finally {
         this.__db.e();
         this.__preparedStmtOfUpdateDescription.a(statement);
      }

   }

   public void updatePassword(String address, String password) {
      this.__db.b();
      f statement = this.__preparedStmtOfUpdatePassword.a();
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

      this.__db.c();

      try {
         statement.executeUpdateDelete();
         this.__db.m();
      } finally {
         this.__db.e();
         this.__preparedStmtOfUpdatePassword.a(statement);
      }

   }

   public void clearDetails(String btAddress) {
      this.__db.b();
      f statement = this.__preparedStmtOfClearDetails.a();
      if (btAddress == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, btAddress);
      }

      this.__db.c();

      try {
         statement.executeUpdateDelete();
         this.__db.m();
      } finally {
         this.__db.e();
         this.__preparedStmtOfClearDetails.a(statement);
      }

   }

   /**
    * Has no ORDER BY, so the row order is not fixed; observeAll sorts by id instead. Returns an
    * empty list when the table is empty.
    */
   public List<Device> getAll() {
      m_2 query = m_2.b("SELECT * FROM devices", 0);
      this.__db.b();
      Cursor cursor = androidx.room.t.c.a(this.__db, query, false, null);

      List<Device> result;
      try {
         int idIndex = androidx.room.t.b.a(cursor, "id");
         int btAddressIndex = androidx.room.t.b.a(cursor, "btAddress");
         int nameIndex = androidx.room.t.b.a(cursor, "name");
         int imeiIndex = androidx.room.t.b.a(cursor, "imei");
         int softwareIndex = androidx.room.t.b.a(cursor, "software");
         int modelIndex = androidx.room.t.b.a(cursor, "model");
         int descriptionIndex = androidx.room.t.b.a(cursor, "description");
         int operatorNameIndex = androidx.room.t.b.a(cursor, "operatorName");
         int passwordIndex = androidx.room.t.b.a(cursor, "password");
         ArrayList<Device> devices = new ArrayList<>(cursor.getCount());

         while(cursor.moveToNext()) {
            String btAddress = cursor.getString(btAddressIndex);
            String name = cursor.getString(nameIndex);
            String imei = cursor.getString(imeiIndex);
            String software = cursor.getString(softwareIndex);
            String model = cursor.getString(modelIndex);
            String description = cursor.getString(descriptionIndex);
            String operatorName = cursor.getString(operatorNameIndex);
            // The constructor takes no id, so the id is set right after building each row's
            // Device.
            Device device = new Device(btAddress, name, imei, software, model, description, operatorName, cursor.getString(passwordIndex));
            device.setId(cursor.getLong(idIndex));
            devices.add(device);
         }

         result = devices;
      } finally {
         // The cursor and the query are released in finally, so they are freed even when reading a
         // row throws.
         cursor.close();
         query.c();
      }

      return result;
   }

   public LiveData<List<Device>> observeAll() {
      final m_2 query = m_2.b("SELECT * FROM devices ORDER BY id", 0);
      return this.__db.g().a(new String[]{"devices"}, false, new Callable<List<Device>>() {
         // call() reuses the same bound query on every run. It is released in finalize rather than
         // after each call.
         protected void finalize() {
            query.c();
         }

         public List<Device> call() {
            Cursor cursor = androidx.room.t.c.a(DeviceDaoImpl.this.__db, query, false, null);

            List<Device> result;
            try {
               int idIndex = androidx.room.t.b.a(cursor, "id");
               int btAddressIndex = androidx.room.t.b.a(cursor, "btAddress");
               int nameIndex = androidx.room.t.b.a(cursor, "name");
               int imeiIndex = androidx.room.t.b.a(cursor, "imei");
               int softwareIndex = androidx.room.t.b.a(cursor, "software");
               int modelIndex = androidx.room.t.b.a(cursor, "model");
               int descriptionIndex = androidx.room.t.b.a(cursor, "description");
               int operatorNameIndex = androidx.room.t.b.a(cursor, "operatorName");
               int passwordIndex = androidx.room.t.b.a(cursor, "password");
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

   public LiveData<String> observeDescription(String btAddress) {
      final m_2 query = m_2.b("SELECT description FROM devices WHERE btAddress = ?", 1);
      if (btAddress == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, btAddress);
      }

      return this.__db.g().a(new String[]{"devices"}, false, new Callable<String>() {
         protected void finalize() {
            query.c();
         }

         public String call() {
            Cursor cursor = androidx.room.t.c.a(DeviceDaoImpl.this.__db, query, false, null);

            try {
               String description = null;
               // Emits null both when no row matches and when the stored description is NULL. If
               // several rows share the address, only the first is read.
               if (cursor.moveToFirst()) {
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

   public LiveData<Device> observeDevice(String address) {
      final m_2 query = m_2.b("SELECT * FROM devices WHERE btAddress = ?", 1);
      if (address == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, address);
      }

      return this.__db.g().a(new String[]{"devices"}, false, new Callable<Device>() {
         protected void finalize() {
            query.c();
         }

         public Device call() {
            Cursor cursor = androidx.room.t.c.a(DeviceDaoImpl.this.__db, query, false, null);

            Device result;
            try {
               int idIndex = androidx.room.t.b.a(cursor, "id");
               int btAddressIndex = androidx.room.t.b.a(cursor, "btAddress");
               int nameIndex = androidx.room.t.b.a(cursor, "name");
               int imeiIndex = androidx.room.t.b.a(cursor, "imei");
               int softwareIndex = androidx.room.t.b.a(cursor, "software");
               int modelIndex = androidx.room.t.b.a(cursor, "model");
               int descriptionIndex = androidx.room.t.b.a(cursor, "description");
               int operatorNameIndex = androidx.room.t.b.a(cursor, "operatorName");
               int passwordIndex = androidx.room.t.b.a(cursor, "password");
               Device device;
               // Emits null when no row has this address. Otherwise the device is built from the
               // first matching row only.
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
    * Returns null when the address is unknown or the stored password is NULL. The two cases cannot
    * be told apart here.
    */
   public String getPasswordByAddress(String address) {
      m_2 query = m_2.b("SELECT password FROM devices WHERE btAddress = ?", 1);
      if (address == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, address);
      }

      this.__db.b();
      Cursor cursor = androidx.room.t.c.a(this.__db, query, false, null);

      try {
         String password = null;
         if (cursor.moveToFirst()) {
            password = cursor.getString(0);
         }

         String result = password;
         return result;
      } finally {
         cursor.close();
         query.c();
      }
   }
}
