/*
 * Declares the operations on stored devices, most of them keyed by address. The LiveData methods
 * return observable results and the rest read or write directly; DeviceDaoImpl supplies the
 * implementation.
 */
package com.lorsavex.atmcontrol.data.local.db.device;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface DeviceDao {

    LiveData<String> observeDescription(String btAddress);

    List<Device> getAll();

    void insert(Device device);

    void updateSoftware(String address, String software);

    void insertAll(List<Device> list);

    LiveData<List<Device>> observeAll();

    void delete(Device device);

    void clearDetails(String btAddress);

    void updateModel(String address, String model);

    String getPasswordByAddress(String address);

    void updateDescription(String address, String description);

    LiveData<Device> observeDevice(String address);

    void updateImei(String address, String imei);

    void deleteByAddress(String address);

    void updatePassword(String address, String password);
}
