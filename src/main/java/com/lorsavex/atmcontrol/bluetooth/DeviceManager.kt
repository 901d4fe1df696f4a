/*
 * Runs one Bluetooth session with a device. startSession picks a BtService by the device name,
 * waits until that service is free, listens to its state stream and starts it. When the service
 * reports CONNECTED, the manager writes the password command and reads the reply from the data
 * stream; an OK reply emits CONNECTED and switches to RAW, after which each message goes to
 * messageStream. Two one-shot timers bound the connect (3 min) and login (1 min) phases, and
 * interval polls send csq and status queries until stopped. stopSession disposes every
 * subscription and timer, removes the Bluetooth-enabled observer and stops the service.
 */
package com.lorsavex.atmcontrol.bluetooth

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.lorsavex.atmcontrol.bluetooth.api.BtService
import com.lorsavex.atmcontrol.bluetooth.impl.BtServiceContract
import com.lorsavex.atmcontrol.bluetooth.atm31.Atm31BtService
import com.lorsavex.atmcontrol.bluetooth.atm41.Atm41BtService
import com.lorsavex.atmcontrol.data.local.db.device.Device
import com.lorsavex.atmcontrol.util.RxSchedulers
import com.lorsavex.atmcontrol.util.enums.ConnectAttemptState
import com.lorsavex.atmcontrol.util.enums.ConnectionError
import com.lorsavex.atmcontrol.util.enums.ConnectionState
import com.lorsavex.atmcontrol.util.enums.DeviceModel
import com.lorsavex.atmcontrol.util.enums.JobStatus
import com.lorsavex.atmcontrol.util.enums.SessionType
import com.lorsavex.atmcontrol.util.logging.Logger
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.TimeUnit

/**
 * Stream handlers run on the main scheduler, while timer and interval ticks run on the computation
 * scheduler that Flowable.timer and Flowable.interval use by default, so the fields below are
 * touched from both kinds of thread.
 */
class DeviceManager(
    private val bluetoothHelper: BluetoothScanner,
    private val atm21BtService: BtServiceContract,
    private val atm31BtService: Atm31BtService,
    private val atm41BtService: Atm41BtService
) : BluetoothController {

    /**
     * Set only in startSession. Any method that reads it before then throws
     * UninitializedPropertyAccessException, except stopSession, which checks isInitialized.
     */
    private lateinit var atmBtService: BtService
    private var dataSubscription: Disposable? = null
    private var stateSubscription: Disposable? = null
    private var connectionTimer: Disposable? = null

    private var loginTimer: Disposable? = null
    private var startTimer: Disposable? = null
    /**
     * startSession sets it before listenToServiceState subscribes, so the CONNECTED handler's
     * login always finds a value; login() overwrites it.
     */
    private lateinit var devicePassword: String

    /**
     * Decides how the data handler treats each message: AUTH parses the login reply and RAW
     * forwards it to messageStream. performDeviceLogin resets it to AUTH, and only an OK reply
     * moves it to RAW.
     */
    private var communicationMode: SessionType = SessionType.AUTH

    private val schedulerProvider: RxSchedulers by lazy { RxSchedulers() }
    /**
     * PublishSubjects replay nothing, so a subscriber gets only errors, states and messages
     * emitted after it subscribes; each lazy delegate creates its subject on first access.
     */
    private val connectionErrorSubject: PublishSubject<ConnectionError> by lazy { PublishSubject.create<ConnectionError>() }
    private val connectionStateSubject: PublishSubject<ConnectAttemptState> by lazy { PublishSubject.create<ConnectAttemptState>() }
    private val messageSubject: PublishSubject<String> by lazy { PublishSubject.create<String>() }
    /**
     * Unlike the other subjects, a BehaviorSubject hands its latest JobStatus to each new
     * subscriber, so a subscriber arriving after startFirmwareUpdate still sees RUNNING.
     */
    private val softwareUpdateSubject: BehaviorSubject<JobStatus> by lazy { BehaviorSubject.create<JobStatus>() }
    private val softwareUpdateProgress: PublishSubject<Float> by lazy { PublishSubject.create<Float>() }
    /**
     * Written only by setConnected and kept apart from connectionStateSubject; emitState never
     * updates it.
     */
    private val connectedLiveData = MutableLiveData<ConnectAttemptState>()

    /**
     * Both polls share this one flag: while it is false, their intervals keep ticking but send
     * nothing.
     */
    private var requestsEnabled = true

    private var csqRequestSubscription: Disposable? = null
    private var statusRequestSubscription: Disposable? = null

    private val bluetoothStateObserver = object : Observer<Boolean> {
        override fun onChanged(enabledState: Boolean?) {
            if (enabledState == null) return
            if (!enabledState) {
                // This stops everything: csq and status polling, listeners, timers, this observer
                // and the bt service.
                stopSession()
            }
        }
    }

    private fun unregisterBluetoothStateObserver() {
        bluetoothHelper.getEnabledState().removeObserver(bluetoothStateObserver)
    }

    private fun stopLoginTimer() {
        if (loginTimer.isActive()) {
            Logger.info("Stop login with device timer")
            loginTimer?.dispose()
        }
    }

    /**
     * Resets the mode to AUTH before listening, so even a session already in RAW parses the next
     * reply as a login answer. With a password of 1234, the bytes written are at$atm_pwd=1234\r.
     */
    private fun performDeviceLogin() {
        Logger.debug("Performing login with device...")
        communicationMode = SessionType.AUTH
        startDataListening()

        // The device answers with OK or ACCESS ERROR, handled in startDataListening
        val command = "at\$atm_pwd=$devicePassword\r"
        atmBtService.write(command.toByteArray())
        startLoginTimer()
    }

    /**
     * Null counts as inactive because null == false is false, so a subscription never created and
     * one already disposed both return false and the stop methods skip them.
     */
    private fun Disposable?.isActive(): Boolean {
        return this?.isDisposed == false
    }

    /**
     * Timeouts emit from the timer thread while the handlers emit on the main scheduler;
     * synchronizing keeps onNext calls from overlapping, which a PublishSubject does not allow.
     */
    @Synchronized
    private fun emitState(state: ConnectAttemptState) {
        connectionStateSubject.onNext(state)
    }

    /**
     * No else branch is needed because detectDeviceType returns only these three models.
     */
    private fun selectBtService(deviceName: String): BtService {
        return when (detectDeviceType(deviceName)) {
            DeviceModel.ATM21 -> atm21BtService
            DeviceModel.ATM31 -> atm31BtService
            DeviceModel.ATM41 -> atm41BtService
        }
    }

    private fun startBtService(address: String) {
        val remoteDevice = bluetoothHelper.getRemoteDevice(address)
        atmBtService.start(remoteDevice)
    }

    /**
     * The first match wins in the order ATM21, ATM31, ATM41, so a name containing several model
     * names maps to the earliest one, and a name containing none falls back to ATM21.
     */
    private fun detectDeviceType(deviceName: String): DeviceModel {
        return when {
            deviceName.contains(DeviceModel.ATM21.modelName) -> DeviceModel.ATM21
            deviceName.contains(DeviceModel.ATM31.modelName) -> DeviceModel.ATM31
            deviceName.contains(DeviceModel.ATM41.modelName) -> DeviceModel.ATM41
            else -> DeviceModel.ATM21
        }
    }

    private fun stopConnectionTimer() {
        if (connectionTimer.isActive()) {
            Logger.debug("Stop bt service connection timer")
            connectionTimer?.dispose()
        }
    }

    private fun startDataListening() {
        // A listener left from an earlier login is released first, so no message is taken twice.
        stopDataListening()
        Logger.debug("Start listen to bt service data")
        // Subscribed on this thread, not through subscribeOn(io): the subject replays nothing, and
        // the reply to the write that follows must not come before the subscription.
        dataSubscription = atmBtService.data
            .observeOn(schedulerProvider.mainScheduler())
            .subscribe({ message ->
                when (communicationMode) {
                    SessionType.RAW -> messageSubject.onNext(message)
                    SessionType.AUTH -> {
                        Logger.debug("Login answer(atm_pwd): $message")
                        // OK is tested first, so a reply containing both strings counts as
                        // success. A reply containing neither is ignored and leaves the login
                        // timer running until it fires.
                        if (message.contains("OK")) {
                            stopLoginTimer()
                            emitState(ConnectAttemptState.CONNECTED)
                            communicationMode = SessionType.RAW
                        } else if (message.contains("ACCESS ERROR")) {
                            stopLoginTimer()
                            connectionErrorSubject.onNext(ConnectionError.WRONG_PASSWORD)
                            // The mode stays AUTH, so a later login() with a new password starts
                            // a fresh listener and repeats the login.
                            stopDataListening()
                        }
                    }
                    SessionType.FIRMWARE -> {
                        if (message.contains("at\$frm_load=u\r")) {
                        }
                    }
                }
            }, { error ->
                Logger.error(error)
            })
    }

    private fun listenToServiceState() {
        Logger.debug("Start listen to bt service state")
        // Subscribed on this thread, before the service is started, so no state change is missed.
        stateSubscription = atmBtService.stateStream
            .observeOn(schedulerProvider.mainScheduler())
            .subscribe({ state ->
                Logger.debug("Get bt service state: ${state.name}")
                when (state) {
                    // The connection timer stops before the login starts, so from here on only the
                    // 60 s login timer bounds the attempt.
                    ConnectionState.CONNECTED -> {
                        stopConnectionTimer()
                        performDeviceLogin()
                    }
                    // Each CONNECTING restarts the 3 min connection timer and drops any data
                    // listener from an earlier connection, so nothing is parsed until the next
                    // CONNECTED starts a fresh login.
                    ConnectionState.CONNECTING -> {
                        startConnectionTimer()
                        emitState(ConnectAttemptState.CONNECTING)
                        stopDataListening()
                    }
                    else -> {
                    }
                }
            }, { error ->
                Logger.error(error)
            })
    }

    /**
     * observeForever ties the observer to no lifecycle, so it stays attached until stopSession
     * removes it; LiveData requires this call on the main thread.
     */
    private fun registerBluetoothStateObserver() {
        bluetoothHelper.getEnabledState().observeForever(bluetoothStateObserver)
    }

    private fun startLoginTimer() {
        // Repeated logins, such as login() with a new password, replace the running timer
        // instead of adding a second one.
        stopLoginTimer()
        Logger.info("Start login with device timer")
        // Emits once after 60 000 ms on the computation scheduler, so onLoginTimedOut runs off the
        // main thread.
        loginTimer = Flowable.timer(loginTimerConst, TimeUnit.MILLISECONDS)
            .subscribe({
                onLoginTimedOut()
            },
                { error ->
                    Logger.error(error)
                })
    }

    /**
     * Called on every CONNECTING; disposing the old timer first restarts the 180 000 ms countdown
     * instead of running two timers.
     */
    private fun startConnectionTimer() {
        stopConnectionTimer()
        Logger.debug("Start bt service connection timer")
        connectionTimer =
            Flowable.timer(connectionTimerConst, TimeUnit.MILLISECONDS).subscribe({
                onConnectionTimedOut()
            }, {
                Logger.error(it)
            })
    }

    /**
     * A connection timeout also stops the bt service, while a login timeout in onLoginTimedOut
     * leaves it running.
     */
    private fun onConnectionTimedOut() {
        Logger.debug("Connection attempt timed out: $connectionTimerConst ms")
        emitState(ConnectAttemptState.CONNECTING_TIMED_OUT)
        stopStateListening()
        atmBtService.stop()
    }

    /**
     * The service keeps running, but with both listeners gone later state changes and replies are
     * ignored, until login() attaches a new data listener or startSession a new state listener.
     */
    private fun onLoginTimedOut() {
        emitState(ConnectAttemptState.CONNECTING_TIMED_OUT)
        stopDataListening()
        stopStateListening()
    }

    private fun stopDataListening() {
        if (dataSubscription.isActive()) {
            Logger.debug("Stop listen to bt service data")
            dataSubscription?.dispose()
        }
    }

    private fun stopStateListening() {
        if (stateSubscription.isActive()) {
            Logger.debug("Stop listen to bt service state")
            stateSubscription?.dispose()
        }
    }

    override fun updateStatusStream(): Subject<JobStatus> {
        return softwareUpdateSubject
    }

    override fun startSession(device: Device) {
        registerBluetoothStateObserver()

        // The service is chosen before waiting, so the busy check asks the service for this
        // device's model.
        atmBtService = selectBtService(device.name)

        // Counts interval ticks. While the service stays busy, the ticks with attempt 0 to 10 only
        // wait, and the tick with attempt 11, about 12 s after the call, starts the service
        // anyway.
        var attempt = 0

        // Retry every second while the service is busy, but give up waiting after 10 attempts
        startTimer = Flowable.interval(1000, 1000, TimeUnit.MILLISECONDS).subscribe({
            val isBusy = atmBtService.isStarted()

            Logger.debug("Attempt to start bt service. Bt service is busy: $isBusy. Device address: ${device.btAddress}")

            if (!isBusy || attempt > 10) {
                Logger.debug("Starting bt service...")
                bluetoothHelper.cancelDiscovery()
                // The password is stored and the state listener attached before the start, so the
                // CONNECTED handler can log in at once.
                devicePassword = device.password
                listenToServiceState()
                startBtService(device.btAddress)
                // startTimer is assigned when subscribe returns; the 1000 ms initial delay ensures
                // it is set before this first tick can dispose it.
                startTimer?.dispose()
            } else {
                Logger.debug("Bt service is busy. Perform another start bt service attempt after 1000 ms")
            }
            attempt++
        }, { error ->
            Logger.error(error)
        })
    }

    /**
     * This requires startSession to have run first; otherwise reading atmBtService throws
     * UninitializedPropertyAccessException.
     */
    override fun login(devicePassword: String) {
        Logger.debug("Update device password")
        this.devicePassword = devicePassword

        performDeviceLogin()
    }

    /**
     * Only updates the LiveData, whose value setter must run on the main thread; no stream or
     * service is affected.
     */
    override fun setConnected(connected: Boolean) {
        connectedLiveData.value =
            if (connected) ConnectAttemptState.CONNECTED else ConnectAttemptState.CONNECTING
    }

    @SuppressLint("CheckResult")
    override fun startFirmwareUpdate(bytes: ByteArray) {
        // Emitted first, so subscribers see RUNNING before the updater thread starts.
        softwareUpdateSubject.onNext(JobStatus.RUNNING)

        // With the data listener stopped, device replies no longer reach messageStream or the
        // login parser during the update.
        stopDataListening()

        // The updater runs on a new thread and receives this manager as its helper; nothing here
        // waits for it or keeps a reference to it.
        FirmwareUpdater(
            bluetoothDeviceHelper = this,
            softwareData = bytes
        ).also { Thread(it).start() }
    }

    /**
     * Throws UninitializedPropertyAccessException until startSession has chosen a service.
     */
    override fun getSession(): BtService {
        return atmBtService
    }

    override fun writeBytes(bytes: ByteArray) {
        atmBtService.write(bytes)
    }

    override fun stopStatusRequests() {
        if (statusRequestSubscription.isActive()) {
            Logger.info("Stop device status request")
            statusRequestSubscription?.dispose()
        }
    }

    override fun progressStream(): Subject<Float> {
        return softwareUpdateProgress
    }

    override fun stopSession() {
        Logger.debug("Stop device bt service")
        bluetoothHelper.cancelDiscovery()

        // Polls stop first, so no query is written to a service that is about to stop.
        stopCsqRequests()
        stopStatusRequests()

        stopDataListening()
        stopStateListening()
        stopConnectionTimer()
        stopLoginTimer()

        unregisterBluetoothStateObserver()

        // Disposing this stops a pending start attempt from starting the service again after
        // teardown.
        startTimer?.dispose()

        // This guard covers teardown that runs before startSession has selected a service,
        // including the immediate observer callback.
        if (::atmBtService.isInitialized) {
            atmBtService.stop()
        }
    }

    /**
     * Any earlier status poll is disposed, so only one runs. With the constants below, the first
     * query goes out 1 s after the call and then every 15 s.
     */
    override fun startStatusRequests() {
        statusRequestSubscription?.dispose()
        requestsEnabled = true
        Logger.info("Start device status request")
        statusRequestSubscription =
            Flowable.interval(startStatusRequestIntervalConst, requestStatusIntervalConst, TimeUnit.MILLISECONDS)
                .subscribe({
                    // Checked per tick, so a pause skips ticks rather than delaying them, and the
                    // schedule stays aligned to the original start.
                    if (requestsEnabled) {
                        writeBytes("at\$atm_status?\r".toByteArray())
                    }
                }, { error ->
                    Logger.error(error)
                })
    }

    /**
     * Follows the same pattern for csq queries, first after 5 s and then every 5 s. It also sets
     * the shared flag, so it un-pauses the status poll too.
     */
    override fun startCsqRequests() {
        csqRequestSubscription?.dispose()
        requestsEnabled = true
        Logger.info("Start csq request")
        csqRequestSubscription =
            Flowable.interval(startCsqRequestIntervalConst, requestCsqIntervalConst, TimeUnit.MILLISECONDS)
                .subscribe({
                    if (requestsEnabled) {
                        writeBytes("at\$atm_csq?\r".toByteArray())
                    }
                }, { error ->
                    Logger.error(error)
                })
    }

    override fun messageStream(): Subject<String> {
        return messageSubject
    }

    override fun pauseRequests() {
        // The polls are not cancelled; resumeRequests() and both start calls set
        // the flag back to true.
        requestsEnabled = false
    }

    override fun errorStream(): Subject<ConnectionError> {
        return connectionErrorSubject
    }

    override fun connectionStateStream(): Subject<ConnectAttemptState> {
        return connectionStateSubject
    }

    override fun liveStatus(): LiveData<ConnectAttemptState> {
        return connectedLiveData
    }

    /**
     * Confirming starts only the csq poll; status polling needs its own startStatusRequests call.
     */
    override fun confirmConnection() = startCsqRequests()

    override fun stopCsqRequests() {
        if (csqRequestSubscription.isActive()) {
            Logger.info("Stop csq request")
            csqRequestSubscription?.dispose()
        }
    }

    override fun resumeRequests() {
        requestsEnabled = true
    }

    companion object {
        /**
         * All values are in milliseconds: 180 000 for the connection timer and 60 000 for the
         * login timer.
         */
        private const val connectionTimerConst = 3 * 60 * 1000L
        private const val loginTimerConst = 60 * 1000L
        private const val requestCsqIntervalConst = 5 * 1000L
        private const val requestStatusIntervalConst = 15 * 1000L
        private const val startCsqRequestIntervalConst = 5 * 1000L
        private const val startStatusRequestIntervalConst = 1 * 1000L
    }
}
