/*
 * Wraps a DeviceDao so the rest of the app reads and changes stored device records, each keyed by
 * its address string, without touching the DAO. Every suspend method runs its DAO call inside
 * withContext(Dispatchers.IO) and returns that call's result, so callers on the main thread do not
 * block. The getDevice, getDeviceDescription and getDevices methods instead hand back the DAO's
 * LiveData directly. No calls depend on order, and no state is kept beyond the DAO reference.
 */
package com.lorsavex.atmcontrol.data.local.db.device

import androidx.lifecycle.LiveData
import com.lorsavex.atmcontrol.util.logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeviceRepository(
    private val deviceDao: DeviceDao
) {
    suspend fun insertDevice(device: Device) = withContext(Dispatchers.IO) {
        deviceDao.insert(device)
    }

    suspend fun insertDevices(devices: List<Device>) = withContext(Dispatchers.IO) {
        deviceDao.insertAll(devices)
    }

    suspend fun deleteDevice(device: Device) = withContext(Dispatchers.IO) {
        deviceDao.delete(device)
    }

    /**
     * Not a suspend function: the DAO's LiveData is returned as is, with no switch to
     * Dispatchers.IO.
     */
    fun getDevice(deviceAddress: String): LiveData<Device> {
        return deviceDao.observeDevice(deviceAddress)
    }

    fun getDeviceDescription(deviceAddress: String): LiveData<String> {
        return deviceDao.observeDescription(deviceAddress)
    }

    fun getDevices(): LiveData<List<Device>> {
        return deviceDao.observeAll()
    }

    /**
     * The one-shot counterpart of getDevices, which suspends until the DAO returns the current
     * list instead of giving an observable.
     */
    suspend fun getDevicesSingle(): List<Device> = withContext(Dispatchers.IO) {
        deviceDao.getAll()
    }


    suspend fun updateDeviceImei(deviceAddress: String, imei: String) = withContext(Dispatchers.IO) {
        deviceDao.updateImei(deviceAddress, imei)
    }

    suspend fun updateDeviceModel(deviceAddress: String, model: String) = withContext(Dispatchers.IO) {
        deviceDao.updateModel(deviceAddress, model)
    }

    suspend fun updateDeviceSoftware(deviceAddress: String, software: String) = withContext(Dispatchers.IO) {
        deviceDao.updateSoftware(deviceAddress, software)
    }

    /**
     * The declared String return type fixes this method's result type instead of inferring it from
     * the DAO call.
     */
    suspend fun getDevicePassword(deviceAddress: String): String = withContext(Dispatchers.IO) {
        deviceDao.getPasswordByAddress(deviceAddress)
    }

    suspend fun updateDevicePassword(deviceAddress: String, password: String) = withContext(Dispatchers.IO) {
        deviceDao.updatePassword(deviceAddress, password)
    }

    suspend fun updateDeviceDescription(deviceAddress: String, description: String) = withContext(Dispatchers.IO) {
        deviceDao.updateDescription(deviceAddress, description)
    }

    /**
     * This deletes by address alone, with no Device instance needed.
     */
    suspend fun deleteDeviceByAddress(address: String) = withContext(Dispatchers.IO) {
        deviceDao.deleteByAddress(address)
    }

    /**
     * The address is logged before the DAO call, so each clear request reaches the debug log even
     * if clearDetails then throws.
     */
    suspend fun clearDeviceBasicInfo(deviceAddress: String) = withContext(Dispatchers.IO) {
        Logger.debug("clearDeviceBasicInfo(). Device address: $deviceAddress")
        deviceDao.clearDetails(deviceAddress)

    }
}
