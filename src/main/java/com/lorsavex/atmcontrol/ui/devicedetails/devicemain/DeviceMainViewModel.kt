/*
 * Supplies the device screen with three LiveData streams: the stored record for this device
 * address, the operator name preference, and the full Csq list from its repository. It also saves
 * description edits to both the device repository and the settings preferences.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicemain

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.lorsavex.atmcontrol.data.local.db.csq.Csq
import com.lorsavex.atmcontrol.data.local.db.csq.CsqRepository
import com.lorsavex.atmcontrol.data.local.db.device.Device
import com.lorsavex.atmcontrol.data.local.db.device.DeviceRepository
import com.lorsavex.atmcontrol.prefs.api.SettingsPrefs
import com.lorsavex.atmcontrol.ui.base.CoroutineViewModel
import com.lorsavex.atmcontrol.util.SharedPrefLiveData
import kotlinx.coroutines.launch

class DeviceMainViewModel(
    private val deviceAddress: String,
    private val deviceRepository: DeviceRepository,
    csqRepository: CsqRepository,
    private val preference: SettingsPrefs
) : CoroutineViewModel() {

    /**
     * The query is keyed by the address given at construction, so a view model instance only ever
     * observes that one device.
     */
    val deviceInfo: LiveData<Device> = deviceRepository.getDevice(deviceAddress)
    val deviceName: SharedPrefLiveData<String> = preference.observeOperatorName()
    val csqList: LiveData<List<Csq>> = csqRepository.allCsq

    /**
     * Обновить описание устройства.
     */
    fun updateDeviceDescription(newDescription: String) {
        // Empty input is dropped here, so clearing the text field never wipes a stored
        // description.
        if (newDescription.isEmpty()) return
        viewModelScope.launch {
            deviceRepository.updateDeviceDescription(deviceAddress, newDescription)
            // This runs in the same coroutine after the repository update, so the preference is
            // written only if that call returns normally.
            preference.putDescription(deviceAddress, newDescription)
        }
    }
}
