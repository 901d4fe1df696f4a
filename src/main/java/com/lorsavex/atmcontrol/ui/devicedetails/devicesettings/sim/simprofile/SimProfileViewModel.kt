/*
 * Drives the add or edit screen for one SIM profile; an empty simProfileName means a new profile,
 * and any other name loads that profile for editing. On construction, fillSimProfile loads the
 * profile and the full list, then fills the four field LiveData. The setters update both the
 * LiveData and currentProfile. validateAndSave reads the LiveData, raises an error flag for an
 * empty name or APN or a clashing name, and otherwise inserts currentProfile and sets finished.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.sim.simprofile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lorsavex.atmcontrol.data.local.db.simprofile.SimProfile
import com.lorsavex.atmcontrol.data.local.db.simprofile.SimProfileRepository
import com.lorsavex.atmcontrol.ui.base.CoroutineViewModel
import com.lorsavex.atmcontrol.util.logging.Logger
import kotlinx.coroutines.launch

class SimProfileViewModel(
        private val simProfileName: String,
        private val simProfileRepository: SimProfileRepository
) : CoroutineViewModel() {
    /**
     * The initial false is posted, so value stays null until the main thread delivers it.
     */
    private val finishedValue = MutableLiveData<Boolean>().apply { postValue(false) }
    private val emptyParamErrorValue = MutableLiveData<Boolean>().apply { postValue(false) }
    private val duplicateNameErrorValue = MutableLiveData<Boolean>().apply { postValue(false) }

    private val nameValue = MutableLiveData<String>()
    private val loginValue = MutableLiveData<String>()
    private val passwordValue = MutableLiveData<String>()
    private val apnValue = MutableLiveData<String>()

    val finished: LiveData<Boolean>
        get() = finishedValue
    val emptyParamError: LiveData<Boolean>
        get() = emptyParamErrorValue
    val duplicateNameError: LiveData<Boolean>
        get() = duplicateNameErrorValue
    val apn: LiveData<String>
        get() = apnValue
    val login: LiveData<String>
        get() = loginValue
    val name: LiveData<String>
        get() = nameValue
    val password: LiveData<String>
        get() = passwordValue

    /**
     * Assigned inside the fillSimProfile coroutine. validateAndSave touches it only after its null
     * check on the fields has passed.
     */
    private lateinit var simProfileList: List<SimProfile>
    /**
     * The setters edit this profile in place and it is saved whole. In edit mode fillSimProfile
     * replaces it with the stored profile.
     */
    private var currentProfile: SimProfile = SimProfile()

    /**
     * Fixed by simProfileName at construction and not changed later.
     */
    private val editMode: Boolean by lazy {
        simProfileName.isNotEmpty()
    }

    init {
        fillSimProfile()
    }

    override fun onCleared() {
        super.onCleared()
        Logger.debug("SimProfileFragment: onCleared()")
    }

    fun setApn(apn: String) {
        apnValue.value = apn
        currentProfile.apn = apn
    }

    fun deleteProfile() {
        viewModelScope.launch {
            simProfileRepository.deleteSimProfile(currentProfile.id)
            // Set only after the delete returns, so observers see finished once the row is gone.
            finishedValue.value = true
        }
    }

    fun setLogin(login: String) {
        loginValue.value = login
        currentProfile.login = login
    }

    fun setName(name: String) {
        nameValue.value = name
        currentProfile.name = name
    }

    fun setPassword(password: String) {
        passwordValue.value = password
        currentProfile.password = password
    }

    fun clearDuplicateNameError() {
        duplicateNameErrorValue.value = false
    }

    fun clearEmptyParamError() {
        emptyParamErrorValue.value = false
    }

    fun validateAndSave() {
        val name = nameValue.value
        val login = loginValue.value
        val password = passwordValue.value
        val apn = apnValue.value
        // Null fields mean fillSimProfile has not finished yet, so the save is dropped with only a
        // log entry and no error flag is set.
        if (name == null || login == null || apn == null || password == null) {
            Logger.error("Exception: sim profile parameters shouldn't be null")
            return
        }
        // A missing name or APN sets emptyParamError and returns without saving.
        if (name.isEmpty() || apn.isEmpty()) {
            emptyParamErrorValue.value = true
            return
        }
        // In edit mode a profile may keep its own name. Any other match sets duplicateNameError
        // and stops without saving.
        if (isEditMode()) {
            // For example, editing "A" and keeping the name "A" passes, but renaming it to "B"
            // while another "B" exists fails.
            for (simProfile in simProfileList) {
                if (name != simProfile.name) continue
                if (name != simProfileName) {
                    duplicateNameErrorValue.value = true
                    return
                }
            }
        } else {
            for (simProfile in simProfileList) {
                if (name == simProfile.name) {
                    duplicateNameErrorValue.value = true
                    return
                }
            }
        }
        viewModelScope.launch {
            simProfileRepository.insertSimProfile(currentProfile)
            // Set only after the insert returns.
            finishedValue.value = true
        }
    }

    private fun fillSimProfile() {
        viewModelScope.launch {
            if (isEditMode()) {
                // When no profile has that name, a blank profile is kept, so the fields come up
                // empty while editMode stays true.
                currentProfile = simProfileRepository.getSimProfile(simProfileName) ?: SimProfile()
            }
            // The list is loaded before the fields are filled, so filled fields mean it is there.
            simProfileList = simProfileRepository.getAllSimProfiles().toMutableList()
            nameValue.value = currentProfile.name
            loginValue.value = currentProfile.login
            passwordValue.value = currentProfile.password
            apnValue.value = currentProfile.apn
        }
    }

    private fun isEditMode(): Boolean {
        return editMode
    }
}
