/*
 * Drives one Bluetooth device's details screen: it starts a session, sends rounds of query
 * commands over the device's message stream, parses each reply line and stores the results in the
 * device and CSQ repositories and in SettingsPrefs. Bluetooth, error and connection state are
 * exposed as LiveData. Control starts in connectToDevice and continues through the
 * connection-state stream. On CONNECTED the message subscription is added once and a round of all
 * fifteen commands starts. CONNECTED reaches the UI only after the basic answers and eleven
 * server/client answers have arrived. Mutable flags (ready, commandsFinished, commandIndex,
 * resendPending, lastStatusKey) link the round sender, the line handlers and the status parser,
 * and the Rx subscriptions observe on getHelper().mainScheduler().
 */
package com.lorsavex.atmcontrol.ui.devicedetails

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.lorsavex.atmcontrol.R
import com.lorsavex.atmcontrol.bluetooth.BluetoothController
import com.lorsavex.atmcontrol.bluetooth.BluetoothScanner
import com.lorsavex.atmcontrol.prefs.api.SettingsPrefs
import com.lorsavex.atmcontrol.data.local.db.csq.CsqRepository
import com.lorsavex.atmcontrol.data.local.db.device.Device
import com.lorsavex.atmcontrol.data.local.db.device.DeviceRepository
import com.lorsavex.atmcontrol.ui.base.DisposableViewModel
import com.lorsavex.atmcontrol.util.enums.ConnectAttemptState
import com.lorsavex.atmcontrol.util.enums.ConnectionError
import com.lorsavex.atmcontrol.util.lineBreakRegex
import com.lorsavex.atmcontrol.util.logging.Logger
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.Exceptions
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * deviceName is passed into the Device built by connectToDevice, and parseAtmStatus reads it to
 * decide whether a status-key change restarts a round.
 */
class DeviceDetailsViewModel(
        application: Application,
        private val deviceName: String,
        private val deviceAddress: String,
        private val deviceRepository: DeviceRepository,
        private val csqRepository: CsqRepository,
        private val bluetoothHelper: BluetoothScanner,
        private val deviceBluetoothHelper: BluetoothController,
            private val preference: SettingsPrefs
) : DisposableViewModel(application) {

    /**
     * Set by checkDeviceBasicInfo when the matching reply is stored; together with imeiReceived
     * and softReceived these three flags gate ready.
     */
    private var nameReceived: Boolean = false
    private var imeiReceived: Boolean = false
    private var softReceived: Boolean = false
    /**
     * Becomes true once handleCommandAnswer sees a line after eleven server/client answers. It
     * then stops command-answer parsing and, together with ready, allows CONNECTED to be posted.
     */
    private var commandsFinished: Boolean = false
    /**
     * Becomes true on the first non-empty line processed after all three basic answers are stored,
     * not on the last answer itself.
     */
    private var ready: Boolean = false
    /**
     * Counts recognised server/client replies, not commands sent; a repeated reply line counts
     * again.
     */
    private var commandIndex: Int = 0

    /**
     * These guard connectToDevice against starting a second session and are updated from the
     * connection-state stream.
     */
    private var connecting: Boolean = false
    private var connected: Boolean = false

    /**
     * Kept outside disposables so each round can replace it, and so the size check in
     * observeDeviceData still sees only its three entries.
     */
    private var commandSubscription: Disposable? = null
    /**
     * Filled by descriptionObserver from the repository LiveData; reading it before the first
     * non-null value throws UninitializedPropertyAccessException.
     */
    lateinit var deviceDescription: String
    /**
     * Set only on a status-key change, then read and cleared by cancelPending.
     */
    private var resendPending: Boolean = false

    /**
     * Stays empty until the first status reply is parsed. The empty value marks that no key was
     * seen yet, so the first key is recorded without a restart.
     */
    private var lastStatusKey = ""

    companion object {
        /**
         * Splits a packet at each CR or LF; a CRLF pair leaves an empty piece, which
         * observeDeviceData skips.
         */
        private const val SEPARATORS_REGEX = "[\r\n]"
    }

    /**
     * The four basic queries go first in sendAllCommands; their replies are picked up by
     * checkDeviceBasicInfo and handleCsqLine.
     */
    private val atmCommands = listOf("at\$atm_name?\r", "at\$atm_imei?\r", "at\$atm_soft?\r", "at\$atm_csq?\r")
    /**
     * Eleven server/client queries. handleCommandAnswer recognises one reply prefix per entry and
     * compares its count with this list's size.
     */
    private val csqCommands = listOf("at\$srv_rccnt?\r", "at\$clnt_ipp1?\r", "at\$clnt_ipp2?\r", "at\$clnt_ipp3?\r",
            "at\$clnt_ipp4?\r", "at\$clnt_ipp5?\r", "at\$clnt_rsv1?\r", "at\$clnt_rsv2?\r", "at\$clnt_rsv3?\r", "at\$clnt_rsv4?\r", "at\$clnt_rsv5?\r")

    /**
     * Uses postValue, so values can be set from any thread.
     */
    private val connectionErrorLive = MutableLiveData<ConnectionError>()
    private val deviceStateLive = MutableLiveData<ConnectAttemptState>()
    /**
     * Observed with observeForever and no lifecycle owner, so onCleared has to remove the
     * observer.
     */
    private val deviceDescriptionLive = deviceRepository.getDeviceDescription(deviceAddress)

    /**
     * Null values are ignored, so the last known description is kept.
     */
    private val descriptionObserver = Observer<String> {
        if (it != null) {
            deviceDescription = it
        }
    }

    /**
     * Maps a decimal code to a string resource, and two codes share one resource. An unlisted code
     * gives an empty string, which parseAtmStatus still stores. Example: the six hex digits
     * "0061A9" parse to 25001 and select R.string.operator_mts.
     */
    private fun getOperatorName(code: Int): String {
        val context = getApplication<Application>().applicationContext
        val resources = context.resources
        return when (code) {
            25011 -> resources.getString(R.string.operator_yota)
            25001 -> resources.getString(R.string.operator_mts)
            25002 -> resources.getString(R.string.operator_megafon)
            25020 -> resources.getString(R.string.operator_tele2)
            25037 -> resources.getString(R.string.operator_skylink)
            25099 -> resources.getString(R.string.operator_beeline)
            43701 -> resources.getString(R.string.operator_beeline)
            25039 -> resources.getString(R.string.operator_rostelecom)
            else -> ""
        }
    }

    /**
     * Only changes while state monitoring runs; init starts the monitoring and onCleared stops it.
     */
    private val bluetoothEnabledLive = bluetoothHelper.getEnabledState()

    /**
     * Runs after the property initialisers above, so deviceDescriptionLive, descriptionObserver
     * and both command lists exist before they are used. clearDeviceData only launches a
     * coroutine, so its clearing may finish after the calls that follow it here.
     */
    init {
        clearDeviceData()
        bluetoothHelper.startStateMonitoring()
        observeConnectionErrors()
        observeDeviceState()
        // Resets the stored model until checkDeviceBasicInfo writes the name reply.
        preference.setDeviceModel("")
        observeDescriptionFromRepository()
    }

    /**
     * Returns everything after the first occurrence of searchString. Every caller checks contains
     * first; with no match, indexOf returns -1 and the cut would start at searchString.length - 1.
     * Example: textAfter("^ATM_NAME:X1", "^ATM_NAME:") gives "X1".
     */
    private fun textAfter(text: String, searchString: String) =
            text.substring(text.indexOf(searchString) + searchString.length, text.length)

    /**
     * Sends the commands one at a time. The first goes out on subscribe, and the next follows each
     * reply containing OK or ERROR. After each 5-second silence, retryWhen writes the next command
     * (skipping the unanswered one) and resubscribes upstream with a fresh timeout. count and
     * sentIndex are locals captured by the lambdas, so every round starts from zero. Example with
     * 15 commands: subscribing writes index 0 and sets sentIndex to 1. After fourteen OK replies
     * sentIndex is 15, and the next packet reaching flatMap calls cancelPending.
     */
    private fun sendCommands(commands: List<String>) {
        var count = 0
        var sentIndex = 0
        // A round still running, such as the first one when the status key changes, ends here.
        commandSubscription?.dispose()
        // The stream emits whole packets; the flatMap below strips line breaks, so a packet is
        // tested for OK or ERROR as a whole.
        commandSubscription = deviceBluetoothHelper.messageStream()
                .observeOn(getHelper().mainScheduler())
                .timeout(5000, TimeUnit.MILLISECONDS)
                .retryWhen { stream ->
                    stream.observeOn(getHelper().mainScheduler())
                            .flatMap { e ->
                                if (e is TimeoutException) {
                                    // Counts timeouts over the whole round and is never reset by
                                    // replies; from the third timeout on, cancelPending is called.
                                    count++
                                    if (count > 2) {
                                        cancelPending()
                                    }
                                    if (sentIndex < commands.size) {
                                        deviceBluetoothHelper.writeBytes(commands[sentIndex++].toByteArray())
                                    } else {
                                        cancelPending()
                                    }
                                    // Emitting any item makes retryWhen resubscribe, and the value
                                    // itself is unused. Any other error is rethrown, ends the
                                    // round and is logged by the subscriber.
                                    Observable.just("No answer")
                                } else {
                                    Logger.info("retryWhen: error")
                                    throw Exceptions.propagate(e)
                                }
                            }
                }
                .flatMap { answer ->
                    Observable.create<String> { emitter ->
                        val line = answer.replace(lineBreakRegex, "")
                        // The created Observable never completes; it ends only when the round is
                        // disposed. Once every command has been written, any further packet ends
                        // the round instead of being emitted.
                        if (sentIndex < commands.size) {
                            emitter.onNext(line)
                        } else {
                            cancelPending()
                        }
                    }
                }
                .doOnSubscribe {
                    // True only for an empty command list; otherwise the first command is written
                    // as the subscription starts.
                    if (sentIndex == commands.size) {
                        cancelPending()
                    } else {
                        deviceBluetoothHelper.writeBytes(commands[sentIndex++].toByteArray())
                    }
                }.subscribe({ answer ->
                    if (answer.contains("OK") || answer.contains("ERROR")) {
                        if (sentIndex >= commands.size) {
                            cancelPending()
                        } else {
                            deviceBluetoothHelper.writeBytes(commands[sentIndex++].toByteArray())
                        }
                    }
                }, { Logger.error(it) }, { Logger.info("Done") })
    }

    /**
     * commandSubscription is disposed here because it is not in disposables. The description
     * observer must be removed, since observeForever has no lifecycle to remove it.
     */
    override fun onCleared() {
        super.onCleared()
        Logger.info("DeviceDetailsViewModel: onCleared()")
        bluetoothHelper.stopStateMonitoring()
        deviceBluetoothHelper.stopSession()
        deviceDescriptionLive.removeObserver(descriptionObserver)
        commandSubscription?.dispose()
    }

    private fun handleCsqLine(answer: String) {
        // Each CSQ line becomes one new row, holding the unparsed text after the marker.
        if (answer.contains("^ATM_CSQ:")) {
            insertCsqToDb(textAfter(answer, "^ATM_CSQ:"))
        }
    }

    private fun handleStatusLine(answer: String) {
        // Status lines are parsed whenever they arrive, including during a command round.
        if (answer.contains("^ATM_STATUS:")) {
            val statusString = textAfter(answer, "^ATM_STATUS:")
            parseAtmStatus(statusString)
        }
    }

    // Ответ ^ATM_STATUS: состоит из 28 hex-символов
    private fun parseAtmStatus(status: String) {
        // Only the length is checked; a non-hex character makes a later toInt(16) throw
        // NumberFormatException.
        if (status.length != 28) {
            Logger.error("Invalid atm_status answer: $status")
            return
        }

        // The layout is 2 digits of version, 6 digits of operator code, then ten 2-digit bytes:
        // registration, SIM, connections 1–2, connections 3–4, connection 5, server info and four
        // IP octets, which makes 28 in total.
        var idx = 0

        val setDevStatStructVer_4BitHex = "${status[idx++]}${status[idx++]}"
        // Kept as a decimal string ("01" becomes "1") because the when below matches strings.
        val setDevStatStructVer = setDevStatStructVer_4BitHex.toInt(16).toString()

        val setDevStatOperName_4ByteHex =
                "${status[idx++]}${status[idx++]}${status[idx++]}${status[idx++]}${status[idx++]}${status[idx++]}"
        val setDevStatOperName = setDevStatOperName_4ByteHex.toInt(16)

        val regStat_4BitHex = "${status[idx++]}${status[idx++]}"
        // Each status byte becomes an 8-character binary string, with index 0 the most significant
        // bit and index 7 the least. Example: "05" gives 5, then "101", then "00000101", so
        // regStatBits[4..5] is "01" and regStatBits[6] is '0'.
        val regStatBits = regStat_4BitHex.toInt(16).toString(2).padLeadingZeros()
        val simStat_4BitHex = "${status[idx++]}${status[idx++]}"
        val simStatBits = simStat_4BitHex.toInt(16).toString(2).padLeadingZeros()
        val connect12_4BitHex = "${status[idx++]}${status[idx++]}"
        val connect12Bits = connect12_4BitHex.toInt(16).toString(2).padLeadingZeros()
        val connect34_4BitHex = "${status[idx++]}${status[idx++]}"
        val connect34Bits = connect34_4BitHex.toInt(16).toString(2).padLeadingZeros()
        val connect5_4BitHex = "${status[idx++]}${status[idx++]}"
        val connect5Bits = connect5_4BitHex.toInt(16).toString(2).padLeadingZeros()
        val setDevStatSrvInfo_4BitHex = "${status[idx++]}${status[idx++]}"
        val setDevStatSrvInfo = setDevStatSrvInfo_4BitHex.toInt(16).toString(2).padLeadingZeros()
        val setDevStatServerIp1_4BitHex = "${status[idx++]}${status[idx++]}"
        // IP octets stay decimal ints; for example, "C0" becomes 192.
        val setDevStatServerIp1 = setDevStatServerIp1_4BitHex.toInt(16)
        val setDevStatServerIp2_4BitHex = "${status[idx++]}${status[idx++]}"
        val setDevStatServerIp2 = setDevStatServerIp2_4BitHex.toInt(16)
        val setDevStatServerIp3_4BitHex = "${status[idx++]}${status[idx++]}"
        val setDevStatServerIp3 = setDevStatServerIp3_4BitHex.toInt(16)
        val setDevStatServerIp4_4BitHex = "${status[idx++]}${status[idx++]}"
        val setDevStatServerIp4 = setDevStatServerIp4_4BitHex.toInt(16)

        val setDevStatGsmReg: String
        // Version 1 reads GSM registration from reg bits 4–5 (0–3); version 2 adds connect5Bits[0]
        // as a high third bit (0–7). For reg "00000101" with connect5 bit 0 set, version 2 gives
        // "101", which is 5. Any other version stops status requests and returns before storing
        // anything or comparing the status key.
        when(setDevStatStructVer) {
            "1" -> {
                setDevStatGsmReg = "${regStatBits[4]}${regStatBits[5]}".toInt(2).toString()
            }
            "2" -> {
                setDevStatGsmReg = "${connect5Bits[0]}${regStatBits[4]}${regStatBits[5]}".toInt(2).toString()
            }
            else -> {
                Logger.debug("Unknown status bar format: $setDevStatStructVer")
                deviceBluetoothHelper.stopStatusRequests()
                return
            }
        }

        // A single bit character, '0' or '1'.
        val statusKey = regStatBits[6].toString()
        // Bit groups are read most significant first and turned into decimal strings; for example,
        // reg bits 0–3 "0010" give "2".
        val setDevStatGprsState = "${regStatBits[0]}${regStatBits[1]}${regStatBits[2]}${regStatBits[3]}".toInt(2).toString()
        val setDevStatSimRoam = simStatBits[7].toString()
        val setDevStatSimActive = simStatBits[6].toString()
        val setDevStatSim1 = "${simStatBits[3]}${simStatBits[4]}${simStatBits[5]}".toInt(2).toString()
        val setDevStatSim2 = "${simStatBits[0]}${simStatBits[1]}${simStatBits[2]}".toInt(2).toString()
        val setDevStatConnect1 = "${connect12Bits[6]}${connect12Bits[7]}".toInt(2).toString()
        val connect1En = connect12Bits[5].toString()
        val setDevStatConnect1Res = connect12Bits[4].toString()
        val setDevStatConnect2 = "${connect12Bits[2]}${connect12Bits[3]}".toInt(2).toString()
        val connect2En = connect12Bits[1].toString()
        val setDevStatConnect2Res = connect12Bits[0].toString()
        val setDevStatConnect3 = "${connect34Bits[6]}${connect34Bits[7]}".toInt(2).toString()
        val connect3En = connect34Bits[5].toString()
        val setDevStatConnect3Res = connect34Bits[4].toString()
        val setDevStatConnect4 = "${connect34Bits[2]}${connect34Bits[3]}".toInt(2).toString()
        val connect4En = connect34Bits[1].toString()
        val setDevStatConnect4Res = connect34Bits[0].toString()
        val setDevStatConnect5 = "${connect5Bits[6]}${connect5Bits[7]}".toInt(2).toString()
        val connect5En = connect5Bits[5].toString()
        val setDevStatConnect5Res = connect5Bits[4].toString()
        val setDevStatServerState = "${connect5Bits[2]}${connect5Bits[3]}".toInt(2).toString()
        // Uses the low four bits of the server-info byte, so the count is 0–15.
        val setDevStatServerCount = "${setDevStatSrvInfo[4]}${setDevStatSrvInfo[5]}${setDevStatSrvInfo[6]}${setDevStatSrvInfo[7]}".toInt(2).toString()

        Logger.debug("setDevStatStructVer: $setDevStatStructVer | setDevStatOperName $setDevStatOperName\n" +
                "| setDevStatGsmReg: $setDevStatGsmReg | setDevStatGprsState $setDevStatGprsState\n" +
                "| setDevStatSimRoam: $setDevStatSimRoam | setDevStatSimActive $setDevStatSimActive\n" +
                "| setDevStatSim1: $setDevStatSim1 | setDevStatSim2: $setDevStatSim2\n" +
                "| setDevStatConnect1Res: $setDevStatConnect1Res | setDevStatConnect2Res: $setDevStatConnect2Res\n" +
                "| setDevStatConnect3Res: $setDevStatConnect3Res | setDevStatConnect4Res: $setDevStatConnect4Res\n" +
                "| setDevStatConnect5Res: $setDevStatConnect5Res\n" +
                "| connect1En: $connect1En | connect2En: $connect2En\n" +
                "| connect3En: $connect3En | connect4En: $connect4En\n" +
                "| connect5En: $connect5En\n" +
                "| setDevStatConnect1: $setDevStatConnect1 | setDevStatConnect2: $setDevStatConnect2\n" +
                "| setDevStatConnect3: $setDevStatConnect3 | setDevStatConnect4: $setDevStatConnect4\n" +
                "| setDevStatConnect5: $setDevStatConnect5\n" +
                "| setDevStatServerState: $setDevStatServerState | setDevStatServerCount: $setDevStatServerCount | " +
                "setDevStatServerIp: $setDevStatServerIp1.$setDevStatServerIp2.$setDevStatServerIp3.$setDevStatServerIp4")

        // При смене ключа статуса заново запрашиваем параметры сервера и клиентов
        if (!deviceName.contains("ATM21") && lastStatusKey != statusKey) {
            // Names containing "ATM21" skip this check. The first key seen is only recorded, and
            // parsing falls through to storage. A later change resets the answer counter, pauses
            // requests, reruns the server/client round and returns without storing this reply.
            // Example: keys '0', '0', '1' store, store, then restart.
            val hadStatusKey = lastStatusKey.isNotEmpty()
            lastStatusKey = statusKey
            if (hadStatusKey) {
                commandIndex = 0
                commandsFinished = false
                deviceBluetoothHelper.pauseRequests()
                // resendPending makes the next cancelPending() restart csq polling once, after the
                // restarted round ends.
                resendPending = true
                sendCsqCommands()
                return
            }
        }

        // Reached only for a known version with no restart. The operator is stored as its resource
        // string, and the IP as a dotted string such as 192.168.0.1.
        preference.setLanguage(setDevStatStructVer)
        preference.setOperatorName(getOperatorName(setDevStatOperName))
        preference.setLayout(setDevStatGsmReg)
        preference.setPhone(setDevStatGprsState)
        preference.setPath(setDevStatSimRoam)
        preference.setQuality(setDevStatSimActive)
        preference.setBanner(setDevStatSim1)
        preference.setAlias(setDevStatSim2)
        preference.setCurrency(setDevStatConnect1)
        preference.setVendor(setDevStatConnect2)
        preference.setKey(setDevStatConnect3)
        preference.setKeyboard(setDevStatConnect4)
        preference.setNickname(setDevStatConnect5)
        preference.setUnit(connect1En)
        preference.setMessage(connect2En)
        preference.setAlarms(connect3En)
        preference.setPrefix(connect4En)
        preference.setXml(connect5En)
        preference.setFirstName(setDevStatConnect1Res)
        preference.setCountryName(setDevStatConnect2Res)
        preference.setJournal(setDevStatConnect3Res)
        preference.setZip(setDevStatConnect4Res)
        preference.setWallpaper(setDevStatConnect5Res)
        preference.setSecret(setDevStatServerState)
        preference.setUser(setDevStatServerCount)
        preference.setEmailAddress("$setDevStatServerIp1.$setDevStatServerIp2.$setDevStatServerIp3.$setDevStatServerIp4")

    }

    /**
     * Each call inserts one row; clearDeviceData deletes all rows on init and on each new
     * connection attempt.
     */
    private fun insertCsqToDb(answer: String) {
        viewModelScope.launch {
            csqRepository.insertCsq(answer)
        }
    }

    /**
     * Pads on the left to eight characters and returns longer strings unchanged. Two hex digits
     * give at most 255, so the result here is always exactly eight bits, which the fixed indexes
     * in parseAtmStatus rely on.
     */
    private fun String.padLeadingZeros(): String {
        var result = this
        while (result.length < 8) {
            result = "0$result"
        }
        return result
    }

    /**
     * Called from init and on each CONNECTING. The flags are reset only after the repository and
     * preference calls in the coroutine return, so lines handled before then still see the old
     * values.
     */
    private fun clearDeviceData() {
        viewModelScope.launch {
            deviceRepository.clearDeviceBasicInfo(deviceAddress)
            csqRepository.deleteAllCsq()
            preference.clearAll()
            ready = false
            commandsFinished = false
            nameReceived = false
            imeiReceived = false
            softReceived = false
            commandIndex = 0
        }
    }

    /**
     * Disposing the subscription ends the current command round. resendPending is cleared before
     * startCsqRequests(), so repeated calls restart it only once per restart.
     */
    private fun cancelPending() {
        commandSubscription?.dispose()
        if (resendPending) {
            resendPending = false
            deviceBluetoothHelper.startCsqRequests()
        }
    }

    private fun sendCsqCommands() {
        sendCommands(csqCommands)
    }

    /**
     * The basic queries come first, but handleCommandAnswer counts only server/client replies, so
     * commandsFinished does not depend on the four basic answers.
     */
    private fun sendAllCommands() {
        sendCommands(atmCommands + csqCommands)
    }

    /**
     * Errors are forwarded unchanged; a failure of the stream itself is only logged and ends this
     * subscription.
     */
    private fun observeConnectionErrors() {
        disposables
                .add(deviceBluetoothHelper.errorStream()
                        .observeOn(getHelper().mainScheduler())
                        .subscribe({ t -> connectionErrorLive.postValue(t) }, { t -> Logger.error(t) }))
    }

    /**
     * Only CONNECTING and CONNECTING_TIMED_OUT are posted here. CONNECTED is held back until
     * observeDeviceData sees ready and commandsFinished, and other states are ignored.
     */
    private fun observeDeviceState() {
        disposables
            .add(deviceBluetoothHelper.connectionStateStream()
                    .observeOn(getHelper().mainScheduler())
                    .subscribe({ t ->
                        Logger.debug("Get device state: ${t.name}")
                        when (t) {
                            ConnectAttemptState.CONNECTED -> {
                                connecting = false
                                connected = true
                                // Subscribes to replies before sendAllCommands writes the first
                                // query.
                                observeDeviceData()
                                sendAllCommands()
                                return@subscribe
                            }
                            ConnectAttemptState.CONNECTING -> {
                                connecting = true
                                connected = false

                                // A new attempt clears the connected flag and stored data first, so
                                // values from a previous device session are not kept.
                                deviceBluetoothHelper.setConnected(false)
                                clearDeviceData()
                                // Periodic status requests restart when handleCommandAnswer
                                // finishes the next round; CSQ requests restart from cancelPending
                                // only after a status-key change.
                                deviceBluetoothHelper.stopCsqRequests()
                                deviceBluetoothHelper.stopStatusRequests()
                            }
                            ConnectAttemptState.CONNECTING_TIMED_OUT -> {
                                connecting = false
                                connected = false
                                // Clearing both guard flags lets connectToDevice start another
                                // attempt.
                                deviceBluetoothHelper.setConnected(false)
                            }
                            else -> {
                                return@subscribe
                            }
                        }
                        deviceStateLive.postValue(t)
                    }, { t -> Logger.error(t) }))
    }

    /**
     * Runs on every CONNECTED. With the error and state subscriptions from init, three entries
     * mean the message subscription already exists, so a repeated CONNECTED does not add a second
     * one.
     */
    private fun observeDeviceData() {
        if (disposables.size() == 3) {
            return
        }
        disposables.add(deviceBluetoothHelper.messageStream()
                .observeOn(getHelper().mainScheduler())
                .subscribe({
                    viewModelScope.launch {
                        // Checked at the start of each packet, so CONNECTED is posted on the first
                        // packet after both flags are set. The value check stops it being posted
                        // again while it is still the current value.
                        if (ready && commandsFinished && (deviceStateLive.value != ConnectAttemptState.CONNECTED)) {
                            deviceBluetoothHelper.setConnected(true)
                            deviceBluetoothHelper.confirmConnection()
                            deviceStateLive.postValue(ConnectAttemptState.CONNECTED)
                        }
                        // Пакет данных может содержать несколько строк ответа
                        val lines = it.split(SEPARATORS_REGEX.toRegex())
                        // Every non-empty line goes through all the handlers, and each handler's
                        // prefix check limits it to its own lines.
                        lines.forEach { it2 ->
                            if (!it2.isEmpty()) {
                                // Проверяем на наличие данных CSQ
                                handleCsqLine(it2)
                                // Проверяем на наличие данных STATUS
                                handleStatusLine(it2)
                                // Проверяем на наличие данных устройства
                                if (!ready) {
                                    checkDeviceBasicInfo(it2)
                                }
                                if (!commandsFinished) {
                                    handleCommandAnswer(it2)
                                }
                            }
                        }
                    }
                }, { t -> Logger.error(t) }))
    }

    private fun observeDescriptionFromRepository() {
        deviceDescriptionLive.observeForever(descriptionObserver)
    }

    /**
     * ready is set on a call made after all three flags are true, which is the next line after the
     * third basic answer, whatever that line holds. The name goes to both the repository and
     * preferences; IMEI and software go only to the repository.
     */
    private suspend fun checkDeviceBasicInfo(it2: String) {
        if (nameReceived && imeiReceived && softReceived) {
            ready = true
        } else {
            if (it2.contains("^ATM_NAME:")) {
                val atmName = textAfter(it2, "^ATM_NAME:")
                deviceRepository.updateDeviceModel(deviceAddress, atmName)
                preference.setDeviceModel(atmName)
                nameReceived = true
            } else if (it2.contains("^ATM_IMEI:")) {
                val atmImei = textAfter(it2, "^ATM_IMEI:")
                deviceRepository.updateDeviceImei(deviceAddress, atmImei)
                imeiReceived = true
            } else if (it2.contains("^ATM_SOFT:")) {
                val atmSoft = textAfter(it2, "^ATM_SOFT:")
                deviceRepository.updateDeviceSoftware(deviceAddress, atmSoft)
                softReceived = true
            }
        }
    }

    /**
     * Once eleven recognised answers are counted, the next line starts status requests and sets
     * commandsFinished instead of being parsed. Example: after the RSV5 reply makes commandIndex
     * 11, a following "OK" line finishes. Lines matching no prefix, such as OK, leave commandIndex
     * unchanged.
     */
    private fun handleCommandAnswer(it2: String) {
        if (commandIndex >= csqCommands.size) {
            deviceBluetoothHelper.startStatusRequests()
            commandsFinished = true
            return
        } else {
            var changed = true
            when {
                it2.contains("^SRV_RCCNT:") -> {
                    val value = textAfter(it2, "^SRV_RCCNT:")
                    preference.setRoute(value)
                }
                it2.contains("^CLNT_IPP1:") -> {
                    val value = textAfter(it2, "^CLNT_IPP1:")
                    preference.setYearText(value)
                }
                it2.contains("^CLNT_IPP2:") -> {
                    val value = textAfter(it2, "^CLNT_IPP2:")
                    preference.setSession(value)
                }
                it2.contains("^CLNT_IPP3:") -> {
                    val value = textAfter(it2, "^CLNT_IPP3:")
                    preference.setVendorId(value)
                }
                it2.contains("^CLNT_IPP4:") -> {
                    val value = textAfter(it2, "^CLNT_IPP4:")
                    preference.setZone(value)
                }
                it2.contains("^CLNT_IPP5:") -> {
                    val value = textAfter(it2, "^CLNT_IPP5:")
                    preference.setLastSync(value)
                }
                it2.contains("^CLNT_RSV1:") -> {
                    val value = textAfter(it2, "^CLNT_RSV1:")
                    preference.setPort(value)
                }
                it2.contains("^CLNT_RSV2:") -> {
                    val value = textAfter(it2, "^CLNT_RSV2:")
                    preference.setJobTitle(value)
                }
                it2.contains("^CLNT_RSV3:") -> {
                    val value = textAfter(it2, "^CLNT_RSV3:")
                    preference.setLabel(value)
                }
                it2.contains("^CLNT_RSV4:") -> {
                    val value = textAfter(it2, "^CLNT_RSV4:")
                    preference.setMode(value)
                }
                it2.contains("^CLNT_RSV5:") -> {
                    val value = textAfter(it2, "^CLNT_RSV5:")
                    preference.setVersion(value)
                }
                else -> {
                    changed = false
                }
            }
            if (changed) {
                commandIndex++
            }
        }
    }

    // PUBLIC
    fun connectToDevice(deviceAddress: String) {
        // Returns early while an attempt or session is active; the state stream resets both flags.
        if (connecting || connected) {
            return
        }
        connecting = true
        viewModelScope.launch {
            // The parameter shadows the deviceAddress field, so both the password lookup and the
            // Device use the passed address, while deviceName comes from the constructor.
            deviceBluetoothHelper.startSession(Device(deviceAddress, deviceName, password = deviceRepository.getDevicePassword(deviceAddress)))
        }
    }

    fun updateDeviceDescription(newDescription: String) {
        // Empty text is ignored; otherwise the repository is updated first and preferences second.
        if (newDescription.isEmpty()) {
            return
        }
        viewModelScope.launch {
            deviceRepository.updateDeviceDescription(deviceAddress, newDescription)
            preference.putDescription(deviceAddress, newDescription)
        }
    }

    fun updateDevicePassword(devicePassword: String) {
        viewModelScope.launch {
            deviceRepository.updateDevicePassword(deviceAddress, devicePassword)
            // The new password is stored before login is tried with it.
            deviceBluetoothHelper.login(devicePassword)
        }
    }

    fun deleteDevice() {
        viewModelScope.launch {
            // Deletes the repository entry for this view model's own address.
            deviceRepository.deleteDeviceByAddress(deviceAddress)
        }
    }

    /**
     * These getters expose read-only LiveData views, so only this view model sets the values.
     */
    fun getBluetoothEnabledLive(): LiveData<Boolean> = bluetoothEnabledLive

    fun getConnectionErrorLive(): LiveData<ConnectionError> = connectionErrorLive

    fun getDeviceStateLive(): LiveData<ConnectAttemptState> = deviceStateLive

}
