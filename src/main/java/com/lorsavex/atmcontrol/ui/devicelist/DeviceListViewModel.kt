/*
 * Backs a device list screen by exposing the stored devices and a Bluetooth-availability flag as
 * LiveData, and by passing insert, delete and clear requests to the device and CSQ repositories.
 * Each write starts its own coroutine on viewModelScope, so it is cancelled if the ViewModel is
 * cleared, and callers get no result or completion signal.
 */
package com.lorsavex.atmcontrol.ui.devicelist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lorsavex.atmcontrol.bluetooth.BluetoothScanner
import com.lorsavex.atmcontrol.data.local.db.csq.CsqRepository
import com.lorsavex.atmcontrol.data.local.db.device.Device
import com.lorsavex.atmcontrol.data.local.db.device.DeviceRepository
import com.lorsavex.atmcontrol.ui.base.CoroutineViewModel
import com.lorsavex.atmcontrol.util.logging.Logger
import kotlinx.coroutines.launch

class DeviceListViewModel(private val deviceRepository: DeviceRepository,
                          private val csqRepository: CsqRepository,
						  private val bluetoothHelper: BluetoothScanner) : CoroutineViewModel() {
	private val _bluetoothSupported = MutableLiveData<Boolean>()
	val bluetoothSupported: LiveData<Boolean>
		get() = _bluetoothSupported
	/**
	 * Fetched once at construction, and this class never writes to it, so list changes reach
	 * observers only through the repository's LiveData.
	 */
	private val _devices = deviceRepository.getDevices()
	val devices: LiveData<List<Device>>
		get() = _devices
	
	init {
		// Runs at construction, so the flag is set without the UI asking; it stays null until the
		// coroutine posts.
		checkBluetoothSupported()
	}
	
	private fun checkBluetoothSupported() {
		viewModelScope.launch {
			// postValue delivers on the main thread whatever thread the check finishes on.
			_bluetoothSupported.postValue(bluetoothHelper.isAvailable())
		}
	}
	
	fun deleteDevice(device: Device) {
		viewModelScope.launch {
			deviceRepository.deleteDevice(device)
		}
	}
	
	fun insertDevices(devices: List<Device>) {
		viewModelScope.launch {
			deviceRepository.insertDevices(devices)
		}
	}
	
	override fun onCleared() {
		super.onCleared()
		Logger.log("DeviceListViewModel: onCleared()")
	}
	
	fun insertDevice(device: Device) {
		viewModelScope.launch { deviceRepository.insertDevice(device) }
	}
	
	fun clearDeviceBasicInfo(deviceAddress: String) {
		viewModelScope.launch {
			deviceRepository.clearDeviceBasicInfo(deviceAddress)
		}
	}
	
	/**
	 * Deletes every CSQ row, not only those tied to one device.
	 */
	fun clearCsqTable() {
		viewModelScope.launch {
			csqRepository.deleteAllCsq()
		}
	}
}
