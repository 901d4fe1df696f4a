package com.lorsavex.atmcontrol.bluetooth

import atmstub.AtmModem
import com.lorsavex.atmcontrol.appInstance
import com.lorsavex.atmcontrol.data.local.db.device.Device
import com.lorsavex.atmcontrol.util.enums.ConnectAttemptState
import com.lorsavex.atmcontrol.util.enums.JobStatus
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

/** The XMODEM upload's checksum mode, byte by byte over RFCOMM, as a modem that asks for it gets it. */
@RunWith(RobolectricTestRunner::class)
class FirmwareUpdaterTest {
    private val controller: BluetoothController = appInstance()

    @After
    fun tearDown() = controller.startFirmwareUpdate()

    @Test
    fun everyBlockCarriesTheChecksumOfItsOwnData() {
        val modem = AtmModem("ATM21_0001", "00:11:22:33:44:01", "5492").inRange().apply { checksumMode = true }
        val states = CopyOnWriteArrayList<ConnectAttemptState>().also { list -> controller.statusStream().subscribe { list.add(it) } }
        val jobs = CopyOnWriteArrayList<JobStatus>().also { list -> controller.stateStream().subscribe { list.add(it) } }
        controller.storeDevice(Device(modem.address, modem.name))
        AtmModem.await({ ConnectAttemptState.CONNECTED in states }, 60_000)

        val image = ByteArray(300) { (it * 7).toByte() }
        controller.sendBytes(image)
        AtmModem.await({ JobStatus.SUCCESS in jobs || JobStatus.FAILED in jobs }, 90_000)
        assertEquals(listOf(JobStatus.RUNNING, JobStatus.SUCCESS), jobs)
        assertArrayEquals(image, modem.firmware())
    }
}
