/*
 * Runs a Bluetooth scan, keeps only the ATM devices it finds that are not already stored, tracks
 * which of them the user ticks, and saves the ticked ones with numbered descriptions. On creation
 * it starts loading the stored devices in a coroutine and starts monitoring the adapter state.
 * startBluetoothDiscovery subscribes to the scanner's stream, and each emitted device passes
 * through addNewDevice's model, duplicate and stored-address checks before a copy of the list is
 * published to deviceList. When the stream completes or fails, finishBluetoothDiscovery runs.
 * LiveData values are set inside viewModelScope coroutines rather than directly.
 */
package com.lorsavex.atmcontrol.ui.searchdevice

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lorsavex.atmcontrol.R
import com.lorsavex.atmcontrol.bluetooth.BluetoothScanner
import com.lorsavex.atmcontrol.data.local.db.device.Device
import com.lorsavex.atmcontrol.data.local.db.device.DeviceItem
import com.lorsavex.atmcontrol.data.local.db.device.DeviceRepository
import com.lorsavex.atmcontrol.prefs.api.SettingsPrefs
import com.lorsavex.atmcontrol.ui.base.CoroutineAndroidViewModel
import com.lorsavex.atmcontrol.util.enums.DeviceModel
import com.lorsavex.atmcontrol.util.logging.Logger
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SearchDeviceViewModel(
    application: Application,
    private val bluetoothHelper: BluetoothScanner,
    private val deviceRepository: DeviceRepository,
    private val preferences: SettingsPrefs
) : CoroutineAndroidViewModel(application) {

    val searching: LiveData<Boolean> get() = _searching
    private val _searching = MutableLiveData<Boolean>()

    val discoveryFinished: LiveData<Boolean> get() = _discoveryFinished
    private val _discoveryFinished = MutableLiveData<Boolean>()

    val noneSelected: LiveData<Boolean> get() = _noneSelected
    private val _noneSelected = MutableLiveData<Boolean>()

    val deviceList: LiveData<List<DeviceItem>> get() = deviceListLiveData
    private val deviceListLiveData: MutableLiveData<List<DeviceItem>> = MutableLiveData()

    var bluetoothEnabled: LiveData<Boolean>
        private set

    /**
     * Holds the scan results this view model has accepted, in arrival order. It is published only
     * as toList copies, so observers never hold the live list.
     */
    private val discoveredDevices: MutableList<DeviceItem> = ArrayList()
    /**
     * Set once by fillAddedDeviceList's coroutine. Reading it before that coroutine has run
     * throws, which is why addNewDevice waits on it.
     */
    private lateinit var addedDeviceList: MutableList<Device>

    init {
        _searching.value = false
        _discoveryFinished.value = false
        _noneSelected.value = false

        fillAddedDeviceList()

        bluetoothHelper.startStateMonitoring()
        bluetoothEnabled = bluetoothHelper.enabledState
    }

    /**
     * The flags are set in a launched coroutine, while the scan start and subscription happen at
     * once on the calling thread.
     */
    fun startBluetoothDiscovery() {
        viewModelScope.launch {
            _discoveryFinished.value = false
            _searching.value = true
        }
        bluetoothHelper.startDiscovery()
        subscribeToDiscovery()
    }

    fun finishBluetoothDiscovery() {
        viewModelScope.launch {
            _discoveryFinished.value = true
            _searching.value = false
        }
        bluetoothHelper.stopDiscovery()
    }

    fun insertDevices() {
        viewModelScope.launch {
            // Numbering starts after the stored count. With 2 stored devices and default text D,
            // the first ticked device with no saved description gets D3 and the next gets D4. If a
            // stored device already has D3, the loop below moves on to D4.
            var totalAdded = addedDeviceList.size

            deviceRepository.insertDevices(discoveredDevices.filter { it.selected.get() }
                .map {
                    Device(
                        btAddress = it.address,
                        btName = it.name,
                        description = getApplication<Application>().resources.getString(
                            R.string.default_device_description
                        )
                    )
                }.onEach {
                    // A description saved in preferences for this address is kept as is. onEach
                    // changes each Device before the whole list goes to insertDevices.
                    var description = preferences.getDescription(it.btAddress)

                    if (description.isEmpty()) {
                        description = it.description + ++totalAdded

                        // On a match with a stored description the number is bumped again, until
                        // no stored description matches.
                        while (addedDeviceList.any { addedDevice -> addedDevice.description == description }) {
                            description = it.description + ++totalAdded
                        }
                    }

                    it.description = description
                })
        }
    }

    /**
     * Marks the device with the matching address and republishes the list. noneSelected ends up
     * true only when no discovered device, and not the passed device either, is selected.
     */
    fun updateDeviceCheckedState(device: DeviceItem, isChecked: Boolean) {
        var allRemain = true

        for (discoveredDevice in discoveredDevices) {
            if (discoveredDevice.address == device.address) {
                discoveredDevice.selected.set(isChecked)
                updateDeviceList(discoveredDevices.toList())
            }

            if (discoveredDevice.selected.get()) {
                allRemain = false
            }
        }

        // The passed item counts even when its address is not in discoveredDevices.
        if (device.selected.get()) {
            allRemain = false
        }

        viewModelScope.launch {
            _noneSelected.value = allRemain
        }
    }

    override fun onCleared() {
        super.onCleared()
        Logger.log("SearchDeviceViewModel: onCleared()")
        bluetoothHelper.stopStateMonitoring()
        bluetoothHelper.stopDiscovery()
    }

    /**
     * Drops names that contain none of the three model names, addresses already discovered, and
     * addresses already stored.
     */
    private fun addNewDevice(device: DeviceItem) {
        viewModelScope.launch {
            if (!device.name.contains(DeviceModel.ATM21.modelName) &&
                !device.name.contains(DeviceModel.ATM31.modelName) &&
                !device.name.contains(DeviceModel.ATM41.modelName)
            ) {
                return@launch
            }

            for (discoveredDevice in discoveredDevices) {
                if (discoveredDevice.address == device.address) return@launch
            }

            // Waits up to 5000 polls of at least 1 ms each for the stored list before comparing
            // addresses against it.
            waitUntilAddedDeviceListIsFilled(5000)
            for (addedDevice in addedDeviceList) {
                if (addedDevice.btAddress == device.address) return@launch
            }

            discoveredDevices.add(device)
            // Published again here, since an add that waited for the stored list comes after
            // onNext published the list.
            updateDeviceList(discoveredDevices.toList())
            _noneSelected.value = false
        }
    }

    // Polls once per millisecond until the stored device list has been loaded
    internal suspend fun waitUntilAddedDeviceListIsFilled(maxIterations: Int) {
        // Returns as soon as the list is initialized, or after maxIterations polls, whichever
        // comes first.
        for (i in 0 until maxIterations) {
            if (this::addedDeviceList.isInitialized)
                break

            delay(1)
        }
    }

    /**
     * The Disposable captured in onSubscribe lets the terminal callbacks end this subscription.
     * Each call adds a new subscription.
     */
    private fun subscribeToDiscovery() {
        var disposable: Disposable? = null

        bluetoothHelper.discoveredDevices.subscribe(object : Observer<DeviceItem> {
            override fun onComplete() {
                finishBluetoothDiscovery()
                disposable?.dispose()
            }

            override fun onSubscribe(d: Disposable) {
                disposable = d
            }

            override fun onNext(device: DeviceItem) {
                addNewDevice(device)
                // This publish runs before the launched addNewDevice coroutine has had a chance to
                // add the device, so it may show the previous list.
                updateDeviceList(discoveredDevices.toList())
            }

            override fun onError(e: Throwable) {
                finishBluetoothDiscovery()
                disposable?.dispose()

                Logger.log("onBluetoothDiscoveryReceive", e)
            }
        })
    }

    /**
     * The lock covers only the launch call. The value itself is set later, inside the coroutine.
     */
    private fun updateDeviceList(list: List<DeviceItem>) {
        synchronized(this) {
            viewModelScope.launch { deviceListLiveData.value = list }
        }
    }

    private fun fillAddedDeviceList() {
        viewModelScope.launch {
            if (this@SearchDeviceViewModel::addedDeviceList.isInitialized) {
                return@launch
            }

            // Skipped if the list is already initialized, so repeated calls load from the
            // repository at most once.
            val list = deviceRepository.getDevicesSingle()
            addedDeviceList = ArrayList()
            addedDeviceList.addAll(list)
        }
    }
}
