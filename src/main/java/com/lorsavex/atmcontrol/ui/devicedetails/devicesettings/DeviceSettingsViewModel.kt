/*
 * Reads device settings over Bluetooth, writes them back from stored preferences or from a file,
 * and installs software images. Reads and writes go through sendCommandsWithRetry, which sends one
 * AT command, waits for an answer line holding OK or ERROR, then sends the next; helper classes
 * share its command index and log every line into sentCommands and settingsMap. When a run ends,
 * finishReadingSettings copies settingsMap into preferences and SIM profiles, and both finish
 * methods report the commands that got ERROR. Command runs and software updates stop the Csq and
 * status polls first, and the finish methods restart them. Results reach the UI through LiveData
 * set with postValue, which works from any thread.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings

import android.annotation.SuppressLint
import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.lorsavex.atmcontrol.R
import com.lorsavex.atmcontrol.firmware.FirmwareRepository
import com.lorsavex.atmcontrol.bluetooth.BluetoothController
import com.lorsavex.atmcontrol.bluetooth.BluetoothScanner
import com.lorsavex.atmcontrol.prefs.api.SettingsPrefs
import com.lorsavex.atmcontrol.data.local.db.simprofile.SimProfile
import com.lorsavex.atmcontrol.data.local.db.simprofile.SimProfileRepository
import com.lorsavex.atmcontrol.ui.base.DisposableViewModel
import com.lorsavex.atmcontrol.util.AssetLoader
import com.lorsavex.atmcontrol.util.DeviceIoException
import com.lorsavex.atmcontrol.util.getData
import com.lorsavex.atmcontrol.util.enums.AtCommand
import com.lorsavex.atmcontrol.util.enums.ConnectAttemptState
import com.lorsavex.atmcontrol.util.enums.DeviceModel
import com.lorsavex.atmcontrol.util.enums.JobStatus
import com.lorsavex.atmcontrol.util.enums.SettingsOperation
import com.lorsavex.atmcontrol.util.enums.UpdateError
import com.lorsavex.atmcontrol.util.enums.UpdateTarget
import com.lorsavex.atmcontrol.util.logging.Logger
import io.reactivex.MaybeObserver
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.ArrayDeque
import java.util.Locale
import java.util.concurrent.TimeUnit

@SuppressLint("CheckResult")
class DeviceSettingsViewModel(
    application: Application,
    private val fileDataSource: FirmwareRepository,
    private val bluetoothHelper: BluetoothScanner,
    private val deviceBluetoothHelper: BluetoothController,
    private val simProfileRepository: SimProfileRepository,
    private val preferences: SettingsPrefs,
) : DisposableViewModel(application) {

    /**
     * Ordered log of each command sent and each answer line received, interleaved.
     * collectErrorCommands reads the entry before each ERROR line as the failed command. It is
     * cleared at the start of every read and write.
     */
    internal val sentCommands = mutableListOf<String>()
    /**
     * Answers from a read, keyed in the ^NAME form with the value after the first colon;
     * getSettingValue looks keys up in the same form.
     */
    internal val settingsMap = mutableMapOf<String, String>()

    /**
     * Bluetooth on/off state, observed from init until onCleared.
     */
    private val bluetoothEnabled = bluetoothHelper.getEnabledState()
    /**
     * Running percentage of the current command run. It is reset to 0 for each run and raised by
     * one step for each OK answer.
     */
    private var progressValue = 0f

    /**
     * Subscription of the current command run, or of the progress stream during a software update.
     * It is disposed when either ends, and in onCleared.
     */
    private var readDisposable: Disposable? = null

    private val progressData = MutableLiveData<Float>()
    /**
     * Success flag and failed commands of a read; null once the UI has handled it.
     */
    private val readResult = MutableLiveData<Pair<Boolean, List<String>>?>()
    /**
     * Success flag and failed commands of a write; null once the UI has handled it.
     */
    private val writeResult = MutableLiveData<Pair<Boolean, List<String>>?>()
    /**
     * true or false when a software update ends; null after resetSuccessEvent.
     */
    private val successEvent = MutableLiveData<Boolean?>()
    /**
     * Current operation; NONE while idle.
     */
    private val loadingState = MutableLiveData<SettingsOperation>()
    /**
     * Starts as NONE; resetErrorEvent posts null once the UI has handled an error.
     */
    private val errorEvent = MutableLiveData<UpdateError?>(UpdateError.NONE)


    /**
     * When Bluetooth turns off, a running operation is marked finished by posting NONE. A null
     * value or Bluetooth turning on changes nothing.
     */
    private val bluetoothStateObserver = Observer<Boolean?> {
        if (it != null) {
            if (!it) {
                if (loadingState.value != SettingsOperation.NONE) {
                    loadingState.postValue(SettingsOperation.NONE)
                }
            }
        }
    }

    init {
        // Registered at construction, so the state is watched for the whole life of the view
        // model.
        observeBluetoothState()
    }

    /**
     * Copies each setting found in settingsMap to its fixed preference setter. A setting the
     * device did not report gives null and is skipped, so the stored value stays as it was. SIM
     * profile matching starts in a coroutine midway and runs on without being awaited.
     */
    private fun storeSettings() {
        val simType = getSettingValue(AtCommand.SIM_MAIN.command)
        val simType1Pin = getSettingValue(AtCommand.SIM_PIN1.command)
        val simType2Pin = getSettingValue(AtCommand.SIM_PIN2.command)
        val simType1Roam = getSettingValue(AtCommand.SIM_ROAM1.command)
        val simType2Roam = getSettingValue(AtCommand.SIM_ROAM2.command)
        if (simType != null) preferences.setApiKey(simType)
        if (simType1Pin != null) preferences.setSimPin1(simType1Pin)
        if (simType2Pin != null) preferences.setNotice(simType2Pin)
        if (simType1Roam != null) preferences.setExtra(simType1Roam)
        if (simType2Roam != null) preferences.setTimeout(simType2Roam)
        val simChange = getSettingValue(AtCommand.SIM_CHG.command)
        val simReturn = getSettingValue(AtCommand.SIM_RTN.command)
        val simGpio = getSettingValue(AtCommand.SIM_GPIO.command)
        val rangeSet = getSettingValue(AtCommand.RANGE_SET.command)
        if (simChange != null) preferences.setSource(simChange)
        if (simReturn != null) preferences.setWalletId(simReturn)
        if (simGpio != null) preferences.setSimGpio(simGpio)
        if (rangeSet != null) preferences.setEndpoint(rangeSet)
        applySimProfileList()
        val clientIpp1 = getSettingValue(AtCommand.CLNT_IPP1.command)
        val clientIpp2 = getSettingValue(AtCommand.CLNT_IPP2.command)
        val clientIpp3 = getSettingValue(AtCommand.CLNT_IPP3.command)
        val clientIpp4 = getSettingValue(AtCommand.CLNT_IPP4.command)
        val clientIpp5 = getSettingValue(AtCommand.CLNT_IPP5.command)
        val clientRsv1 = getSettingValue(AtCommand.CLNT_RSV1.command)
        val clientRsv2 = getSettingValue(AtCommand.CLNT_RSV2.command)
        val clientRsv3 = getSettingValue(AtCommand.CLNT_RSV3.command)
        val clientRsv4 = getSettingValue(AtCommand.CLNT_RSV4.command)
        val clientRsv5 = getSettingValue(AtCommand.CLNT_RSV5.command)
        val clientSet1 = getSettingValue(AtCommand.CLNT_SET1.command)
        val clientSet2 = getSettingValue(AtCommand.CLNT_SET2.command)
        val clientSet3 = getSettingValue(AtCommand.CLNT_SET3.command)
        val clientSet4 = getSettingValue(AtCommand.CLNT_SET4.command)
        val clientSet5 = getSettingValue(AtCommand.CLNT_SET5.command)
        val clientPrtcl1 = getSettingValue(AtCommand.CLNT_PRTCL1.command)
        val clientPrtcl2 = getSettingValue(AtCommand.CLNT_PRTCL2.command)
        val clientPrtcl3 = getSettingValue(AtCommand.CLNT_PRTCL3.command)
        val clientPrtcl4 = getSettingValue(AtCommand.CLNT_PRTCL4.command)
        val clientPrtcl5 = getSettingValue(AtCommand.CLNT_PRTCL5.command)
        if (clientIpp1 != null) preferences.setYearText(clientIpp1)
        if (clientIpp2 != null) preferences.setSession(clientIpp2)
        if (clientIpp3 != null) preferences.setVendorId(clientIpp3)
        if (clientIpp4 != null) preferences.setZone(clientIpp4)
        if (clientIpp5 != null) preferences.setLastSync(clientIpp5)
        if (clientRsv1 != null) preferences.setPort(clientRsv1)
        if (clientRsv2 != null) preferences.setJobTitle(clientRsv2)
        if (clientRsv3 != null) preferences.setLabel(clientRsv3)
        if (clientRsv4 != null) preferences.setMode(clientRsv4)
        if (clientRsv5 != null) preferences.setVersion(clientRsv5)
        if (clientSet1 != null) preferences.setIcon(clientSet1)
        if (clientSet2 != null) preferences.setLocation(clientSet2)
        if (clientSet3 != null) preferences.setEmail(clientSet3)
        if (clientSet4 != null) preferences.setWallet(clientSet4)
        if (clientSet5 != null) preferences.setCountry(clientSet5)
        if (clientPrtcl1 != null) preferences.setTheme(clientPrtcl1)
        if (clientPrtcl2 != null) preferences.setHost(clientPrtcl2)
        if (clientPrtcl3 != null) preferences.setGreeting(clientPrtcl3)
        if (clientPrtcl4 != null) preferences.setHint(clientPrtcl4)
        if (clientPrtcl5 != null) preferences.setProtocol5(clientPrtcl5)
        val srvRccnt = getSettingValue(AtCommand.SRV_RCCNT.command)
        val srvPort = getSettingValue(AtCommand.SRV_PORT.command)
        val srvIntf0 = getSettingValue(AtCommand.SRV_INTF0.command)
        if (srvRccnt != null) preferences.setRoute(srvRccnt)
        if (srvPort != null) preferences.setCookie(srvPort)
        if (srvIntf0 != null) preferences.setQueue(srvIntf0)
        val portMode = getSettingValue(AtCommand.PORT_MODE.command)
        val portSet0 = getSettingValue(AtCommand.PORT_SET0.command)
        val portSet1 = getSettingValue(AtCommand.PORT_SET1.command)
        val portCapt0 = getSettingValue(AtCommand.PORT_CAPT0.command)
        val portCapt1 = getSettingValue(AtCommand.PORT_CAPT1.command)
        val portDsize0 = getSettingValue(AtCommand.PORT_DSIZE0.command)
        val portDsize1 = getSettingValue(AtCommand.PORT_DSIZE1.command)
        val modbusSet0 = getSettingValue(AtCommand.MODBUS_SET0.command)
        if (portMode != null) preferences.setBadge(portMode)
        if (portSet0 != null) preferences.setLocale(portSet0)
        if (portSet1 != null) preferences.setFooter(portSet1)
        if (portCapt0 != null) preferences.setImageUrl(portCapt0)
        if (portCapt1 != null) preferences.setNote(portCapt1)
        if (portDsize0 != null) preferences.setHeader(portDsize0)
        if (portDsize1 != null) preferences.setGroup(portDsize1)
        if (modbusSet0 != null) preferences.setUsername(modbusSet0)
        val csdSet = getSettingValue(AtCommand.CSD_SET.command)
        val csdIntf = getSettingValue(AtCommand.CSD_INTF.command)
        if (csdSet != null) preferences.setDisplayName(csdSet)
        if (csdIntf != null) preferences.setToken(csdIntf)
        val wdtIntv = getSettingValue(AtCommand.WDT_INTV.command)
        if (wdtIntv != null) preferences.setOrigin(wdtIntv)
    }

    /**
     * Turns a query into a setter: at$abc?\r with text 5 gives at$abc=5\r. A null text is appended
     * as the word null.
     */
    private fun formatCommand(command: String, text: String?): String {
        return command.replace("?\r", "=") + text + '\r'
    }

    // Turns a query command into the key under which the device answer was stored
    private fun getSettingValue(command: String): String? {
        // For example, at$abc?\r becomes ^abc?\r, loses its last two characters to give ^abc, and
        // is upper-cased under the default locale to ^ABC, the form AnswerEmitter stores.
        val cmd = command.replace("at\$", "^").dropLast(2).uppercase(Locale.getDefault())
        val parameter = settingsMap[cmd]

        // A missing key is only logged; callers treat the null as nothing to store.
        if (parameter == null) {
            Logger.debug("Command $cmd not found")
        }

        return parameter
    }

    /**
     * Runs the commands one at a time over the device message stream and returns the subscription.
     * index is shared with the timeout, retry and answer helpers; it points at the next command to
     * send and advances on each send. The first command goes out on subscription, and each answer
     * line holding OK or ERROR sends the next one. When none is left, onDone(true) is called.
     * onDone(false) comes from the retry handler after too many timeouts.
     */
    private fun sendCommandsWithRetry(
        commands: List<String>,
        withErrors: Boolean,
        onDone: (Boolean) -> Unit
    ): Disposable {
        val retries = Ref.IntRef()
        val index = Ref.IntRef()
        // Share of 100 per command: with 4 commands, each OK adds 25.
        val progressStep = 100 / commands.size.toFloat()
        progressValue = 0f

        // The timeout is computed once here, while index is still 0, so it follows the first
        // command and applies to the wait for every answer. Errors go to retryWhen. AnswerMapper
        // splits each raw answer into lines.
        return deviceBluetoothHelper.messageStream()
            .observeOn(helper.mainScheduler())
            .timeout(
                AnswerTimeout(commands, index).getTimeoutMillis(),
                TimeUnit.MILLISECONDS
            )
            .retryWhen(
                RetryOnTimeout(
                    this,
                    retries,
                    index,
                    commands,
                    onDone,
                    helper.mainScheduler()
                )
            )
            .flatMap(AnswerMapper(this, withErrors, index, commands, onDone))
            .doOnSubscribe {
                // Sends the first command once the chain is subscribed and moves index past it.
                if (index.element >= commands.size) {
                    onDone(true)
                } else {
                    sendSettingCommand(commands[index.element++])
                }
            }
            .subscribe({ answer ->
                if (answer.contains("OK") || answer.contains("ERROR")) {
                    // Progress rises only for OK, so with errors the bar stays below 100 until a
                    // finish method posts 100.
                    if (answer.contains("OK")) {
                        progressValue += progressStep
                        progressData.postValue(progressValue)
                    }

                    // After the last command's answer, index equals the list size and the run is
                    // reported done.
                    if (index.element >= commands.size) {
                        onDone(true)
                    } else {
                        sendSettingCommand(commands[index.element++])
                    }
                }
            }, { error ->
                Logger.error("readDeviceData", error)
                // Stream errors and completion both end the loading state without calling onDone,
                // so nothing is posted to the read or write result from here.
                readDisposable?.dispose()
                loadingState.postValue(SettingsOperation.NONE)
            }, {
                Logger.debug("readSettingsFromDevice done")
                readDisposable?.dispose()
                loadingState.postValue(SettingsOperation.NONE)
            })
    }

    /**
     * Matches the two SIM slots read from the device against saved profiles by login, password and
     * APN. Each match is stored as a 1-based list position, via setTitle for slot 1 and setRegion
     * for slot 2. A position of 0 means the slot has no APN. A slot with an APN but no match
     * becomes a new profile appended after the list.
     */
    private fun applySimProfiles(simProfileList: List<SimProfile>) {
        var currentIndex = 1
        val simUser1 = getSettingValue(AtCommand.SIM_USER1.command)
        val simPwd1 = getSettingValue(AtCommand.SIM_PWD1.command)
        val simApn1 = getSettingValue(AtCommand.SIM_APN1.command)
        val simUser2 = getSettingValue(AtCommand.SIM_USER2.command)
        val simPwd2 = getSettingValue(AtCommand.SIM_PWD2.command)
        val simApn2 = getSettingValue(AtCommand.SIM_APN2.command)
        var isProfile1New = true
        var isProfile2New = true

        // The loop does not stop at a match, so if several profiles match, the later position
        // wins.
        for (profile in simProfileList) {
            if (simUser1 == profile.login && simPwd1 == profile.password && simApn1 == profile.apn) {
                preferences.setTitle("$currentIndex")
                isProfile1New = false
            }

            if (simUser2 == profile.login && simPwd2 == profile.password && simApn2 == profile.apn) {
                preferences.setRegion("$currentIndex")
                isProfile2New = false
            }

            currentIndex++
        }

        val context = getApplication<Application>().applicationContext
        val resources = context.resources
        val defaultName = resources.getString(R.string.title_default_profile_name)
        val profiles = ArrayDeque<SimProfile>()

        // Example with 3 saved profiles and both slots new: currentIndex is 4 after the loop. Slot
        // 1 is saved as the default name plus 4 at position 4, and slot 2 as the default name plus
        // 5 at position 5. If only slot 2 is new, it gets 4.
        if (simApn1.isNullOrEmpty()) {
            preferences.setTitle("0")
        } else if (isProfile1New) {
            val profileName = defaultName + (currentIndex++).toString()
            // A missing login or password becomes an empty string; the APN is non-empty here.
            profiles.offer(SimProfile(profileName, simUser1 ?: "", simPwd1 ?: "", simApn1))
            preferences.setTitle("${currentIndex - 1}")
        }

        if (simApn2.isNullOrEmpty()) {
            preferences.setRegion("0")
        } else if (isProfile2New) {
            val profileName = defaultName + (currentIndex).toString()
            profiles.offer(SimProfile(profileName, simUser2 ?: "", simPwd2 ?: "", simApn2))
            preferences.setRegion("$currentIndex")
        }

        // Profiles leave the queue in slot order, so the slot 1 profile is inserted before the
        // slot 2 profile.
        viewModelScope.launch {
            while (profiles.isNotEmpty()) {
                simProfileRepository.insertSimProfile(profiles.poll())
            }
        }
    }

    /**
     * Ends a read. Settings are stored even when the run failed, but error commands are collected
     * only on success, so a failed run reports an empty list.
     */
    private fun finishReadingSettings(isSuccess: Boolean) {
        storeSettings()
        readDisposable?.dispose()
        val sentErrorCommands = mutableListOf<String>()
        if (isSuccess) sentErrorCommands.addAll(collectErrorCommands())

        // The 200 ms delay keeps the full bar visible before loading ends and the result is
        // posted.
        viewModelScope.launch {
            progressData.postValue(100f)
            delay(200)
            loadingState.postValue(SettingsOperation.NONE)
            readResult.postValue(Pair(isSuccess, sentErrorCommands))
        }

        // Restarts the polls that readSettings stopped.
        deviceBluetoothHelper.startCsqRequests()
        deviceBluetoothHelper.startStatusRequests()
    }

    /**
     * Both polls stop first, then the image is sent and the job state watched. A RUNNING state
     * starts progress reporting. Any final or unknown state disposes the watcher and ends loading.
     */
    private fun updateSoftware(data: ByteArray) {
        // Captured by the state callback so that a final state can end this same subscription.
        var disposable: Disposable? = null
        deviceBluetoothHelper.stopCsqRequests()
        deviceBluetoothHelper.stopStatusRequests()
        deviceBluetoothHelper.startFirmwareUpdate(data)
        disposable = deviceBluetoothHelper.updateStatusStream()
            .observeOn(helper.mainScheduler())
            .subscribe({ state: JobStatus? ->
                when (state) {
                    JobStatus.SUCCESS -> {
                        disposable?.dispose()
                        Logger.info("UpdateSoftwareState.SUCCESS")
                        loadingState.postValue(SettingsOperation.NONE)
                        successEvent.postValue(true)
                    }

                    JobStatus.RUNNING -> {
                        Logger.info("UpdateSoftwareState.RUNNING")
                        // Each RUNNING emission starts a new progress subscription and replaces
                        // readDisposable.
                        observeProgress()
                    }

                    JobStatus.FAILED -> {
                        disposable?.dispose()
                        Logger.info("UpdateSoftwareState.FAILED")
                        loadingState.postValue(SettingsOperation.NONE)
                        successEvent.postValue(false)
                    }

                    else -> {
                        disposable?.dispose()
                        Logger.info("UpdateSoftwareState.UNKNOWN")
                        loadingState.postValue(SettingsOperation.NONE)
                        successEvent.postValue(false)
                    }
                }
            }, ErrorLogger)
    }

    private fun sendWriteCommands(commands: List<String>) {
        // withErrors is false, so answers to setter commands do not overwrite settingsMap. The
        // answer log is cleared, so errors of an earlier read are not listed again.
        sentCommands.clear()
        readDisposable = sendCommandsWithRetry(commands, false, this::finishWritingSettings)
    }

    /**
     * Ends a write the way finishReadingSettings ends a read, but stores nothing and posts to
     * writeResult.
     */
    private fun finishWritingSettings(isSuccess: Boolean) {
        readDisposable?.dispose()
        val sentErrorCommands = mutableListOf<String>()
        if (isSuccess) sentErrorCommands.addAll(collectErrorCommands())

        viewModelScope.launch {
            progressData.postValue(100f)
            delay(200)
            loadingState.postValue(SettingsOperation.NONE)
            writeResult.postValue(Pair(isSuccess, sentErrorCommands))
        }

        deviceBluetoothHelper.startCsqRequests()
        deviceBluetoothHelper.startStatusRequests()
    }

    /**
     * Logs the command in sentCommands before writing, so its answer lines follow it in the log.
     * The retry handler calls this as well. The bytes are the command's UTF-8 encoding.
     */
    internal fun sendSettingCommand(command: String) {
        Logger.debug("Send setting command: $command}")
        sentCommands.add(command)
        deviceBluetoothHelper.writeBytes(command.toByteArray())
    }

    /**
     * Forwards software update progress values. readDisposable is disposed when the stream ends or
     * fails.
     */
    private fun observeProgress() {
        readDisposable = deviceBluetoothHelper.progressStream()
            .observeOn(helper.mainScheduler())
            .subscribe({ value ->
                progressData.postValue(value)
            }, {
                readDisposable?.dispose()
                Logger.error(it)
            }, {
                readDisposable?.dispose()
            })
    }

    private fun observeBluetoothState() {
        // observeForever has no lifecycle owner, so onCleared must remove the observer, or it
        // would outlive the view model.
        bluetoothEnabled.observeForever(bluetoothStateObserver)
    }

    /**
     * Resolved once from the stored model title by substring match, checked in the order ATM21,
     * ATM31, ATM41. A title matching none falls back to ATM41. Later changes to the title are not
     * seen.
     */
    private val deviceModel: DeviceModel by lazy {
        val title = preferences.observeDeviceModel().getData()

        when {
            title.contains(DeviceModel.ATM21.modelName) -> {
                DeviceModel.ATM21
            }

            title.contains(DeviceModel.ATM31.modelName) -> {
                DeviceModel.ATM31
            }

            title.contains(DeviceModel.ATM41.modelName) -> {
                DeviceModel.ATM41
            }

            else -> {
                DeviceModel.ATM41
            }
        }
    }

    @JvmName("currentDeviceModel")
    private fun getDeviceModel() = deviceModel

    /**
     * Returns the entry before each log line holding ERROR. Example: at$a=1\r, OK, at$b=2\r, ERROR
     * gives only at$b=2\r.
     */
    private fun collectErrorCommands(): List<String> {
        val errorCommands = mutableListOf<String>()

        for (i in 0 until sentCommands.size) {
            if (sentCommands[i].contains("ERROR")) {
                Logger.info("Error command ${sentCommands[i - 1]}")
                errorCommands.add(sentCommands[i - 1])
            }
        }

        return errorCommands
    }

    /**
     * Runs in a coroutine, so storeSettings returns before the profiles are matched.
     */
    private fun applySimProfileList() {
        viewModelScope.launch {
            val simProfileList = getSimProfileList()
            applySimProfiles(simProfileList)
        }
    }

    /**
     * Fills an empty profile table from the SIM_PROFILES asset and saves those entries, so the
     * asset is read only while the table is empty.
     */
    private suspend fun getSimProfileList(): List<SimProfile> {
        var list = simProfileRepository.getAllSimProfiles()

        if (list.isEmpty()) {
            list = AssetLoader.instance.loadEntries(
                getApplication<Application>().applicationContext,
                SIM_PROFILES
            )
            simProfileRepository.insertSimProfileList(list)
        }

        return list
    }

    /**
     * Connection state taken directly from the controller's live status.
     */
    private val deviceInfoData = deviceBluetoothHelper.liveStatus()

    fun getConnectionState(): LiveData<ConnectAttemptState> {
        return deviceInfoData
    }

    fun getErrorEvent(): LiveData<UpdateError?> {
        return errorEvent
    }

    fun getProgressLiveData(): LiveData<Float> {
        return progressData
    }

    fun getLoadingState(): LiveData<SettingsOperation> {
        return loadingState
    }

    fun getReadResult(): LiveData<Pair<Boolean, List<String>>?> {
        return readResult
    }

    fun getSuccessEvent(): LiveData<Boolean?> {
        return successEvent
    }

    fun getWatchdogInterval(): String {
        return preferences.observeEmail().getData()
    }

    fun getWriteResult(): LiveData<Pair<Boolean, List<String>>?> {
        return writeResult
    }

    /**
     * Removes the forever observer and stops any running command or progress subscription.
     */
    override fun onCleared() {
        super.onCleared()
        Logger.debug("DeviceSettingsViewModel: onCleared()")
        bluetoothEnabled.removeObserver(bluetoothStateObserver)
        readDisposable?.dispose()
    }

    /**
     * Builds the setter commands for a write from preferences and saved profiles, in a fixed order
     * that ends with boot_set. Both profile positions are 1-based. A position of 0 gives an empty
     * SimProfile; any other value must be numeric and no larger than the list size.
     */
    private suspend fun getSettingsListFromPreference(): List<String> {
        val settings = mutableListOf<String>()
        val simProfileList = simProfileRepository.getAllSimProfiles()
        val type1 = preferences.route.toInt()
        val type2 = preferences.regionCode.toInt()
        val simProfile1 = if (type1 == 0) SimProfile() else simProfileList[type1 - 1]
        val simProfile2 = if (type2 == 0) SimProfile() else simProfileList[type2 - 1]
        settings.add(formatCommand(AtCommand.SIM_USER1.command, simProfile1.login))
        settings.add(formatCommand(AtCommand.SIM_PWD1.command, simProfile1.password))
        settings.add(formatCommand(AtCommand.SIM_APN1.command, simProfile1.apn))
        settings.add(formatCommand(AtCommand.SIM_USER2.command, simProfile2.login))
        settings.add(formatCommand(AtCommand.SIM_PWD2.command, simProfile2.password))
        settings.add(formatCommand(AtCommand.SIM_APN2.command, simProfile2.apn))
        settings.add(formatCommand(AtCommand.SIM_ROAM1.command, preferences.observeQueue().getData()))
        settings.add(formatCommand(AtCommand.SIM_ROAM2.command, preferences.observeUnit().getData()))
        // The PIN setters are sent only when the flag is exactly "1".
        if (preferences.observeZone().getData() == "1") {
            settings.add(formatCommand(AtCommand.SIM_PIN1.command, preferences.observeSimPin1().getData()))
        }
        if (preferences.observeLastSync().getData() == "1") {
            settings.add(formatCommand(AtCommand.SIM_PIN2.command, preferences.observeWallpaper().getData()))
        }
        settings.add(formatCommand(AtCommand.SIM_MAIN.command, preferences.observePort().getData()))
        settings.add(formatCommand(AtCommand.SIM_CHG.command, preferences.observeNote().getData()))
        settings.add(formatCommand(AtCommand.SIM_RTN.command, preferences.observeLanguage().getData()))
        settings.add(formatCommand(AtCommand.SIM_GPIO.command, preferences.observeSimGpio().getData()))
        settings.add(formatCommand(AtCommand.RANGE_SET.command, preferences.observeSignature().getData()))
        settings.add(formatCommand(AtCommand.CLNT_IPP1.command, preferences.observeJournal().getData()))
        settings.add(formatCommand(AtCommand.CLNT_IPP2.command, preferences.observeMessage().getData()))
        settings.add(formatCommand(AtCommand.CLNT_IPP3.command, preferences.observeZip().getData()))
        settings.add(formatCommand(AtCommand.CLNT_IPP4.command, preferences.observeVersion().getData()))
        settings.add(formatCommand(AtCommand.CLNT_IPP5.command, preferences.observeMode().getData()))
        settings.add(formatCommand(AtCommand.CLNT_RSV1.command, preferences.observeUuid().getData()))
        settings.add(formatCommand(AtCommand.CLNT_RSV2.command, preferences.observeOwner().getData()))
        settings.add(formatCommand(AtCommand.CLNT_RSV3.command, preferences.observeRegion().getData()))
        settings.add(formatCommand(AtCommand.CLNT_RSV4.command, preferences.observeAlarms().getData()))
        settings.add(formatCommand(AtCommand.CLNT_RSV5.command, preferences.observePath().getData()))
        settings.add(formatCommand(AtCommand.CLNT_SET1.command, preferences.locale))
        settings.add(formatCommand(AtCommand.CLNT_SET2.command, preferences.vendor))
        settings.add(formatCommand(AtCommand.CLNT_SET3.command, preferences.secret))
        settings.add(formatCommand(AtCommand.CLNT_SET4.command, preferences.hint))
        settings.add(formatCommand(AtCommand.CLNT_SET5.command, preferences.emailAddress))
        settings.add(formatCommand(AtCommand.CLNT_PRTCL1.command, preferences.wallet))
        settings.add(formatCommand(AtCommand.CLNT_PRTCL2.command, preferences.apiKey))
        settings.add(formatCommand(AtCommand.CLNT_PRTCL3.command, preferences.imageUrl))
        settings.add(formatCommand(AtCommand.CLNT_PRTCL4.command, preferences.country))
        settings.add(formatCommand(AtCommand.CLNT_PRTCL5.command, preferences.token))
        settings.add(formatCommand(AtCommand.SRV_RCCNT.command, preferences.observeJobTitle().getData()))
        settings.add(formatCommand(AtCommand.SRV_PORT.command, preferences.observeBadge().getData()))
        settings.add(formatCommand(AtCommand.SRV_INTF0.command, preferences.observeTimeout().getData()))
        settings.add(formatCommand(AtCommand.PORT_MODE.command, preferences.observeExtra().getData()))
        settings.add(formatCommand(AtCommand.PORT_SET0.command, preferences.cookie))
        settings.add(formatCommand(AtCommand.PORT_SET1.command, preferences.yearText))
        settings.add(formatCommand(AtCommand.PORT_CAPT0.command, preferences.observeKeyboard().getData()))
        settings.add(formatCommand(AtCommand.PORT_CAPT1.command, preferences.observeHeader().getData()))
        settings.add(formatCommand(AtCommand.PORT_DSIZE0.command, preferences.observeCountryName().getData()))
        settings.add(formatCommand(AtCommand.PORT_DSIZE1.command, preferences.observeTheme().getData()))
        settings.add(formatCommand(AtCommand.MODBUS_SET0.command, preferences.observePrefix().getData()))
        settings.add(formatCommand(AtCommand.CSD_SET.command, preferences.observeOrigin().getData()))
        settings.add(formatCommand(AtCommand.CSD_INTF.command, preferences.observeCsdIntf().getData()))
        settings.add(formatCommand(AtCommand.WDT_INTV.command, preferences.observeEmail().getData()))
        // boot_set goes last. AnswerTimeout gives 10 seconds to boot_set when it is the command at
        // the index.
        settings.add("at\$boot_set\r")
        return settings
    }

    /**
     * Reads a software image from the chosen file on the io scheduler. No observeOn follows, so
     * the callbacks run on that thread, which postValue allows. An empty file is reported as
     * OPEN_FILE_ERROR, like a read failure.
     */
    fun loadSoftwareFile(selectedFileUri: Uri) {
        var disposable: Disposable? = null
        loadingState.postValue(SettingsOperation.UPDATING_SOFTWARE)
        fileDataSource.downloadFirmware(selectedFileUri, UpdateTarget.SOFTWARE)
            .subscribeOn(helper.ioScheduler())
            .subscribe(object : SingleObserver<ByteArray> {
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onSuccess(fileData: ByteArray) {
                    disposable?.dispose()
                    if (fileData.isEmpty()) {
                        loadingState.postValue(SettingsOperation.NONE)
                        errorEvent.postValue(UpdateError.OPEN_FILE_ERROR)
                    } else {
                        updateSoftware(fileData)
                    }
                }

                override fun onError(e: Throwable) {
                    disposable?.dispose()
                    Logger.error("getDataFromFile", e)
                    loadingState.postValue(SettingsOperation.NONE)
                    errorEvent.postValue(UpdateError.OPEN_FILE_ERROR)
                }
            })
    }

    /**
     * Expects records separated by "%%%OK^^^". Each record loses its first 4 characters and gets
     * "\r" appended. For example, "1234A%%%OK^^^1234B%%%OK^^^1234" yields "A\r", "B\r", and then
     * boot_set. Every piece but the trailing one, which is dropped untouched, must have at least 4
     * characters, because removeRange throws on shorter ones.
     */
    fun loadSettingsFile(selectedFileUri: Uri) {
        var disposable: Disposable? = null
        loadingState.postValue(SettingsOperation.WRITING_SETTINGS)
        // Polling stops before the run, and finishWritingSettings restarts it.
        deviceBluetoothHelper.stopCsqRequests()
        deviceBluetoothHelper.stopStatusRequests()
        fileDataSource.downloadFirmware(selectedFileUri, UpdateTarget.SETTINGS)
            .subscribeOn(helper.ioScheduler())
            .subscribe(object : SingleObserver<ByteArray> {
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onSuccess(fileData: ByteArray) {
                    disposable?.dispose()
                    if (fileData.isEmpty()) {
                        loadingState.postValue(SettingsOperation.NONE)
                        errorEvent.postValue(UpdateError.OPEN_FILE_ERROR)
                    } else {
                        // The file bytes are decoded as UTF-8 text.
                        val command = String(fileData)
                        val commands = command.split("%%%OK^^^").toMutableList()

                        for (i in 0 until commands.lastIndex) {
                            commands[i] = commands[i].removeRange(0, 4) + "\r"
                        }

                        commands.removeLast()
                        commands.add("at\$boot_set\r")
                        Logger.debug(command.length.toString())
                        sendWriteCommands(commands)
                    }
                }

                override fun onError(e: Throwable) {
                    disposable?.dispose()
                    Logger.error("getDataFromFile", e)
                    loadingState.postValue(SettingsOperation.NONE)
                    errorEvent.postValue(UpdateError.OPEN_FILE_ERROR)
                }
            })
    }

    /**
     * Queries every AtCommand entry in declaration order. withErrors is true, so ^NAME:value
     * answers fill settingsMap. Clearing the map first means storeSettings sees only this read's
     * answers.
     */
    fun readSettings() {
        loadingState.postValue(SettingsOperation.READING_SETTINGS)
        deviceBluetoothHelper.stopCsqRequests()
        deviceBluetoothHelper.stopStatusRequests()
        val commands = mutableListOf<String>()

        for (command in AtCommand.entries) {
            commands.add(command.command)
        }

        preferences.setUuid("0")
        preferences.regionCode = "0"
        settingsMap.clear()
        sentCommands.clear()
        readDisposable = sendCommandsWithRetry(commands, true, this::finishReadingSettings)
    }

    /**
     * Clears the error event.
     */
    fun resetErrorEvent() {
        errorEvent.postValue(null)
    }

    fun resetReadResult() {
        // Posting null marks the read result as handled, so it is not shown again.
        readResult.postValue(null)
    }

    fun resetSuccessEvent() {
        successEvent.postValue(null)
    }

    fun resetWriteResult() {
        writeResult.postValue(null)
    }

    /**
     * Clears all settings but keeps the device model title, which is read before the clear and
     * written back after it.
     */
    fun setDefaultSettings() {
        val title = preferences.observeDeviceModel().getData()
        preferences.clearSettings()
        preferences.setDeviceModel(title)
    }

    /**
     * An empty entry is stored as 0.
     */
    fun setWatchdogInterval(text: String) {
        if (text.isEmpty()) {
            preferences.setOrigin("0")
        } else {
            preferences.setOrigin(text)
        }
    }

    /**
     * Fetches the image for the current device model and installs the first one emitted. A
     * DeviceIoException is reported as no internet connection; other errors are reported as a
     * download error.
     */
    fun downloadSoftware() {
        var disposable: Disposable? = null
        loadingState.postValue(SettingsOperation.UPDATING_SOFTWARE)
        fileDataSource.getFirmwareBytes(getDeviceModel())
            .firstElement()
            .subscribeOn(helper.ioScheduler())
            .observeOn(helper.mainScheduler())
            .subscribe(object : MaybeObserver<ByteArray> {
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                override fun onSuccess(data: ByteArray) {
                    Logger.debug("File downloaded. Size: ${data.size}")
                    updateSoftware(data)
                }

                override fun onError(e: Throwable) {
                    disposable?.dispose()
                    loadingState.postValue(SettingsOperation.NONE)
                    if (e is DeviceIoException) {
                        Logger.error("No internet connection", e)
                        errorEvent.postValue(UpdateError.DOWNLOAD_SOFTWARE_ERROR_NO_INTERNET_CONNECTION)
                    } else {
                        Logger.error(e)
                        errorEvent.postValue(UpdateError.DOWNLOAD_SOFTWARE_ERROR)
                    }
                }

                override fun onComplete() {
                    disposable?.dispose()
                }
            })
    }

    fun writeSettingsToDevice() {
        // Runs in a coroutine because building the command list reads saved profiles, which
        // suspends.
        viewModelScope.launch {
            loadingState.postValue(SettingsOperation.WRITING_SETTINGS)
            deviceBluetoothHelper.stopCsqRequests()
            deviceBluetoothHelper.stopStatusRequests()
            val commands = getSettingsListFromPreference()
            sendWriteCommands(commands)
        }
    }

    companion object Default {
        /**
         * Asset name used to fill an empty SIM profile table.
         */
        private const val SIM_PROFILES = "sim_profiles"
    }
}
