/*
 * Turns the fragment's switch and dialog choices into stored strings: true becomes "15", false
 * becomes "0", and index 1 becomes "1".
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.csd

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.lorsavex.atmcontrol.prefs.api.SettingsPrefs
import com.lorsavex.atmcontrol.util.SharedPrefLiveData

/**
 * CSD on ("15") or off ("0") in CSD_SET, and its interface (the InterfaceType index) in CSD_INTF.
 * Both are stored at once, as the bound views show them straight from the preferences.
 */
class CsdSettingsViewModel(private val preferences: SettingsPrefs) : ViewModel() {

    val csdEnabled: SharedPrefLiveData<String> = preferences.observeOrigin()

    /**
     * Typed as plain LiveData, so the fragment can read the mode but can only change it through
     * setCsdMode.
     */
    val csdMode: LiveData<String> = preferences.observeCsdIntf()

    fun setCsdEnabled(enabled: Boolean) {
        preferences.setDisplayName(if (enabled) "15" else "0")
    }

    fun setCsdMode(index: Int) {
        preferences.setToken(index.toString())
    }
}
