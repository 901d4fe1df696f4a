package com.lorsavex.atmcontrol.bluetooth

import atmstub.AtmModem
import com.lorsavex.atmcontrol.appInstance
import com.lorsavex.atmcontrol.data.local.db.device.Device
import com.lorsavex.atmcontrol.util.enums.ConnectAttemptState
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
