package com.lorsavex.atmcontrol.bluetooth

import atmstub.AtmModem
import com.lorsavex.atmcontrol.appInstance
import com.lorsavex.atmcontrol.data.local.db.device.Device
import com.lorsavex.atmcontrol.util.enums.ConnectAttemptState
import com.lorsavex.atmcontrol.util.enums.ConnectionError
import com.lorsavex.atmcontrol.util.enums.ConnectionState
import com.lorsavex.atmcontrol.util.enums.JobStatus
import io.reactivex.Observable
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

/** The session as the app holds it (BluetoothController from Kodein), with the modem stand-in. */
@RunWith(RobolectricTestRunner::class)
class BluetoothControllerTest {
    private val controller: BluetoothController = appInstance()

    private fun <T> Observable<T>.collect(): List<T> = CopyOnWriteArrayList<T>().also { list -> subscribe { list.add(it) } }

    @After
    fun tearDown() = controller.startFirmwareUpdate() // the full teardown, despite its name

    @Test
    fun atm21LogsInOverRfcommAndPollsTheSignalOnceConfirmed() {
        val modem = AtmModem("ATM21_0001", "00:11:22:33:44:01", "5492").inRange()
        val states = controller.statusStream().collect()
        val messages = controller.messageStream().collect()

        controller.storeDevice(Device(modem.address, modem.name))
        AtmModem.await({ ConnectAttemptState.CONNECTED in states }, 60_000)
        assertTrue(modem.loggedIn())

        controller.confirmConnection()
        AtmModem.await({ messages.any { it.contains("^ATM_CSQ") } }, 30_000)
    }

    @Test
    fun atm31ReportsAWrongPasswordAndLogsInWithTheNewOne() {
        val modem = AtmModem("ATM31_0002", "00:11:22:33:44:02", "1111").inRange()
        val errors = controller.connectionStateStream().collect()
        val states = controller.statusStream().collect()

        controller.storeDevice(Device(modem.address, modem.name)) // the default password, 5492
        AtmModem.await({ ConnectionError.WRONG_PASSWORD in errors }, 60_000)
        controller.connect("1111")
        AtmModem.await({ ConnectAttemptState.CONNECTED in states }, 30_000)
        assertTrue(modem.loggedIn())
    }

    @Test
    fun turningBluetoothOffEndsTheSession() {
        val modem = AtmModem("ATM31_0004", "00:11:22:33:44:04", "5492").inRange()
        AtmModem.bluetooth(true)
        appInstance<BluetoothScanner>().startStateMonitoring()
        val states = controller.statusStream().collect()
        controller.storeDevice(Device(modem.address, modem.name))
        AtmModem.await({ ConnectAttemptState.CONNECTED in states }, 60_000)

        val serviceStates = controller.session.stateStream.collect()
        AtmModem.bluetooth(false)
        AtmModem.await({ ConnectionState.STOPPED in serviceStates }, 30_000)
    }

    @Test
    fun firmwareReachesAnAtm41OverXmodem() {
        val modem = AtmModem("ATM41_0003", "00:11:22:33:44:03", "5492").inRange()
        val states = controller.statusStream().collect()
        val jobs = controller.stateStream().collect()
        controller.storeDevice(Device(modem.address, modem.name))
        AtmModem.await({ ConnectAttemptState.CONNECTED in states }, 60_000)

        val image = ByteArray(300) { (it * 7).toByte() }
        controller.sendBytes(image)
        AtmModem.await({ JobStatus.SUCCESS in jobs || JobStatus.FAILED in jobs }, 60_000)

        assertTrue(JobStatus.SUCCESS in jobs)
        assertArrayEquals(image, modem.firmware()?.copyOf(image.size))
    }
}
