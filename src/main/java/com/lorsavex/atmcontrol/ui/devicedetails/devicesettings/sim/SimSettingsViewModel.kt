/*
 * Backs the SIM settings screen. It exposes SIM preferences from SettingsPrefs as observables,
 * writes edits back as strings with flags stored as "1" or "0", and keeps a spinner list of SIM
 * profile names. loadSimProfileList fetches the profiles in a coroutine. applyProfiles then remaps
 * the two saved selections by name if the list size changed, rebuilds the labels and publishes
 * both positions. selectProfile and selectSecondProfile save a choice and post it to the same
 * LiveData the spinners observe.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.sim

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lorsavex.atmcontrol.R
import com.lorsavex.atmcontrol.data.local.db.simprofile.SimProfile
import com.lorsavex.atmcontrol.data.local.db.simprofile.SimProfileRepository
import com.lorsavex.atmcontrol.prefs.api.SettingsPrefs
import com.lorsavex.atmcontrol.ui.base.CoroutineAndroidViewModel
import com.lorsavex.atmcontrol.util.AssetLoader
import com.lorsavex.atmcontrol.util.getData
import com.lorsavex.atmcontrol.util.logging.Logger
import kotlinx.coroutines.launch

/**
 * The Application supplies the context for loading the profile asset and for the not-chosen label
 * string.
 */
class SimSettingsViewModel(
    application: Application,
    private val simProfileRepository: SimProfileRepository,
    private val preference: SettingsPrefs
) : CoroutineAndroidViewModel(application) {
    /**
     * Cache of the last list applied. applyProfiles compares its size with a fresh list to decide
     * whether saved positions need remapping by name.
     */
    private val simProfiles = mutableListOf<SimProfile>()
    /**
     * Spinner labels: position 0 is the not-chosen text and position n is the name of
     * simProfiles[n - 1].
     */
    private val profileNamesValue = MutableLiveData<List<String>>()

    val profileNames: LiveData<List<String>>
        get() = profileNamesValue

    /**
     * Spinner positions of the two chosen profiles, where 0 means none. They change only when
     * isIndexValid accepts the value.
     */
    private val selectedProfileIndex = MutableLiveData<Int>()
    private val secondSelectedProfileIndex = MutableLiveData<Int>()

    val profileIndexLive: LiveData<Int>
        get() = selectedProfileIndex

    val secondProfileIndexLive: LiveData<Int>
        get() = secondSelectedProfileIndex

    val deviceModel = preference.observeDeviceModel()
    val sim1Roaming = preference.observeQueue()
    val sim2Roaming = preference.observeUnit()
    val sim1PinEnabled = preference.observeZone()
    val sim2PinEnabled = preference.observeLastSync()
    val sim1Pin = preference.observeSimPin1()
    val sim2Pin = preference.observeWallpaper()
    val mainSim = preference.observePort()
    val simCardChangeInterval = preference.observeNote()
    val mainSimCardReturnInterval = preference.observeLanguage()
    val changeSimOnGpio = preference.observeSimGpio()
    val networkMode = preference.observeSignature()

    /**
     * The name the fragment loads the profile lists by.
     */
    fun loadSettings() = loadSimProfileList()

    // Each setter below writes the key the binding above reads and write settings sends.
    fun setSim2PinEnabled(enabled: Boolean) = preference.setRegionCode(if (enabled) "1" else "0")

    fun setSim1RoamingEnabled(enabled: Boolean) = preference.setExtra(if (enabled) "1" else "0")

    fun setSim2RoamingEnabled(enabled: Boolean) = preference.setTimeout(if (enabled) "1" else "0")

    fun setSim1Pin(pin: String) = preference.setSimPin1(pin)

    fun setSim2Pin(pin: String) = preference.setNotice(pin)

    /**
     * index is the SimSlot position; the stored main SIM is 1-based.
     */
    fun setMainSim(index: Int) = preference.setApiKey("${index + 1}")

    /**
     * The minutes text is stored as given, with no parsing or range check, so an empty or
     * non-numeric string is written unchanged.
     */
    fun setSimCardChangeInterval(minutes: String) = preference.setSource(minutes)

    fun setMainSimCardReturnInterval(minutes: String) = preference.setWalletId(minutes)

    /**
     * index is the GpioChangeMode position, stored as is.
     */
    fun setChangeSimOnGpio(index: Int) = preference.setSimGpio("$index")

    /**
     * index is the NetworkMode position, stored as is.
     */
    fun setNetworkMode(index: Int) = preference.setEndpoint("$index")

    /**
     * Returns the stored profiles. When the table is empty, it loads the sim_profiles asset,
     * inserts those entries and returns them, so the asset seeds the table only while it is empty.
     */
    private suspend fun fetchSimProfiles(): List<SimProfile> {
        var simProfileList = simProfileRepository.getAllSimProfiles()
        if (simProfileList.isEmpty()) {
            simProfileList = AssetLoader.instance.loadEntries(getApplication<Application>().applicationContext, "sim_profiles")
            simProfileRepository.insertSimProfileList(simProfileList)
        }
        return simProfileList
    }

    /**
     * Runs on viewModelScope, whose main-thread dispatcher lets applyProfiles and
     * updateSpinnerItems set LiveData with value. Each call starts a separate load.
     */
    fun loadSimProfileList() {
        viewModelScope.launch {
            val simProfileList = fetchSimProfiles()
            applyProfiles(simProfileList)
        }
    }

    private fun applyProfiles(profiles: List<SimProfile>) {
        // On the first call the cache is empty, so it takes the new list. The size check below
        // then sees no change, and the stored positions are used as saved.
        if (simProfiles.isEmpty()) {
            simProfiles.addAll(profiles)
        }
        // Index 0 is the "not chosen" spinner item, stored profiles start at 1
        var firstIndex = preference.profileIndex.toInt()
        var secondIndex = preference.secondProfileIndex.toInt()

        // A size change means a profile was added or removed, so each saved position is turned
        // into a name through the old cache and searched for in the new list. For example, saved 3
        // over old [A, B, C] names C; in the new list [A, C], C is at index 1, so the position
        // becomes 2. A name that is no longer found falls back to 0.
        if (profiles.size != simProfiles.size) {
            val savedProfile = if (firstIndex == 0) SimProfile() else simProfiles[firstIndex - 1]
            val secondSavedProfile = if (secondIndex == 0) SimProfile() else simProfiles[secondIndex - 1]
            var useDefaultIndex = true
            var useDefaultSecondIndex = true
            // The loop never breaks, so when several profiles share a name, the last match wins.
            for (i in profiles.indices) {
                if (profiles[i].name == savedProfile.name) {
                    firstIndex = i + 1
                    useDefaultIndex = false
                }
                if (profiles[i].name == secondSavedProfile.name) {
                    secondIndex = i + 1
                    useDefaultSecondIndex = false
                }
            }
            if (useDefaultIndex) firstIndex = 0
            if (useDefaultSecondIndex) secondIndex = 0

            // The remapped positions are saved, so the next load starts from them.
            preference.profileIndex = firstIndex.toString()
            preference.secondProfileIndex = secondIndex.toString()
        }

        // The cache is replaced only now, because the name lookups above need the old list.
        simProfiles.clear()
        simProfiles.addAll(profiles)
        updateSpinnerItems(profiles)
        // An out-of-range position leaves the LiveData at its previous value instead of publishing
        // a spinner item that does not exist.
        if (isIndexValid(firstIndex, profiles)) {
            selectedProfileIndex.value = firstIndex
        }
        if (isIndexValid(secondIndex, profiles)) {
            secondSelectedProfileIndex.value = secondIndex
        }
    }

    /**
     * The valid range is 0..size inclusive, because the spinner has size + 1 items counting the
     * not-chosen entry. With 4 profiles, 4 passes, while 5 fails and is logged.
     */
    private fun isIndexValid(ind: Int, simProfiles: List<SimProfile>): Boolean {
        if (ind >= simProfiles.size + 1 || ind < 0) {
            Logger.error(
                "Sim profile index is bigger than adapter size: ind = ${ind}; adapter size = ${
                    simProfiles.size + 1}")
            return false
        }
        return true
    }

    /**
     * Sets value directly, so it must run on the main thread, as it does when reached through
     * loadSimProfileList.
     */
    private fun updateSpinnerItems(simProfiles: List<SimProfile>) {
        val notChoose = getApplication<Application>().applicationContext.resources.getString(
            R.string.spinner_item_text_sim_profile_not_chosen)
        val list: MutableList<String> = mutableListOf(notChoose)
        for (simProfile in simProfiles) {
            list.add(simProfile.name)
        }
        profileNamesValue.value = list
    }

    fun setProfileIndex(select: Int) {
        preference.simProfileSelection = "$select"
    }

    fun setSecondProfileIndex(select: Int) {
        preference.secondSimProfileSelection = "$select"
    }

    fun setApnName(v: String) {
        val apnName = if (v.isEmpty()) {
            "0"
        } else {
            v
        }
        preference.apnName = apnName
    }

    fun setUsername(v: String) {
        preference.username = v
    }

    fun setPassword(v: String) {
        preference.password = v
    }

    fun setAuthEnabled(enabled: Boolean) {
        preference.authEnabled = if (enabled) "1" else "0"
    }

    /**
     * Only 0 and 1 are accepted, and any other value becomes 0. The result is stored 1-based, so 1
     * becomes "2" and -3 becomes "1".
     */
    fun setProtocolIndex(ind: Int) {
        var ind = ind
        if (ind < 0 || 1 < ind) {
            ind = 0
        }
        preference.protocolIndex = "${ind + 1}"
    }

    fun setDataEnabled(enabled: Boolean) {
        preference.dataEnabled = if (enabled) "1" else "0"
    }

    fun setRoamingEnabled(enabled: Boolean) {
        preference.roamingEnabled = if (enabled) "1" else "0"
    }

    fun setMvnoEnabled(enabled: Boolean) {
        preference.mvnoEnabled = if (enabled) "1" else "0"
    }

    fun setMmsc(v: String) {
        preference.mmsc = if (v.isEmpty()) {
            "0"
        } else {
            v
        }
    }

    override fun onCleared() {
        super.onCleared()
        Logger.debug("SimSettingsViewModel: onCleared()")
    }

    /**
     * profileId is the spinner position, with 0 meaning not chosen. It is saved at once and sent
     * with postValue, so callers off the main thread may use it, but observers see it only after
     * the main thread runs the posted update.
     */
    fun selectProfile(profileId: Int) {
        preference.profileIndex = "$profileId"
        selectedProfileIndex.postValue(profileId)
    }

    fun selectSecondProfile(profileId: Int) {
        preference.secondProfileIndex = "$profileId"
        secondSelectedProfileIndex.postValue(profileId)
    }

    companion object
}

/*
 * The preference names this view model uses, joined to the store members of their keys:
 * profileIndex is SIM_PROFILE_IND_1, secondProfileIndex SIM_PROFILE_IND_2 and mvnoEnabled
 * SIM_CHANGE_PIN1 (the SIM 1 change-PIN flag).
 */
private var SettingsPrefs.profileIndex: String
    get() = route
    set(value) = setTitle(value)

private var SettingsPrefs.secondProfileIndex: String
    get() = regionCode
    set(value) = setRegion(value)

/**
 * The getter reads the current value of observeZone, the same observable sim1PinEnabled exposes,
 * through getData.
 */
private var SettingsPrefs.mvnoEnabled: String
    get() = observeZone().getData()
    set(value) = setUuid(value)

/*
 * Names only the unused setters above write. The store keeps no key for them, so they hold
 * nothing.
 */
private var SettingsPrefs.simProfileSelection: String
    get() = ""
    set(value) {}

private var SettingsPrefs.secondSimProfileSelection: String
    get() = ""
    set(value) {}

private var SettingsPrefs.apnName: String
    get() = ""
    set(value) {}

private var SettingsPrefs.username: String
    get() = ""
    set(value) {}

private var SettingsPrefs.password: String
    get() = ""
    set(value) {}

private var SettingsPrefs.authEnabled: String
    get() = ""
    set(value) {}

private var SettingsPrefs.protocolIndex: String
    get() = ""
    set(value) {}

private var SettingsPrefs.dataEnabled: String
    get() = ""
    set(value) {}

private var SettingsPrefs.roamingEnabled: String
    get() = ""
    set(value) {}

private var SettingsPrefs.mmsc: String
    get() = ""
    set(value) {}
