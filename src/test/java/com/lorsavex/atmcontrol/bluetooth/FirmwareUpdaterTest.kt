/*
 * Checks the XMODEM firmware upload end to end against AtmModem. A checksum-mode modem receives
 * the exact image, and a modem refusing every block makes the upload fail with nothing stored, on
 * both an ATM21 and an ATM41. connect and upload compare against counts taken before they act.
 * This lets the same lists serve later connects and uploads within one test.
 */
package com.lorsavex.atmcontrol.bluetooth

import atmstub.AtmModem
import com.lorsavex.atmcontrol.appInstance
import com.lorsavex.atmcontrol.collect
import com.lorsavex.atmcontrol.data.local.db.device.Device
import com.lorsavex.atmcontrol.util.enums.ConnectAttemptState
import com.lorsavex.atmcontrol.util.enums.ConnectionState
import com.lorsavex.atmcontrol.util.enums.JobStatus
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The XMODEM upload as a modem receives it: its packets, its tries and its end. */
@RunWith(RobolectricTestRunner::class)
class FirmwareUpdaterTest {
    private val controller: BluetoothController = appInstance()

    /**
     * lazy subscribes on first use, and the same list then spans every session in the test, which
     * is why connect counts items instead of looking for a first CONNECTED.
     */
    private val states by lazy { controller.connectionStateStream().collect() }
    private val jobs by lazy { controller.updateStatusStream().collect() }

    @After
    fun tearDown() = controller.stopSession()

    /** Connects to [modem] and logs in, as opening its screen does. */
    private fun connect(modem: AtmModem) {
        // Counting earlier CONNECTED items makes a reconnect in the same test wait for a new one.
        val logins = states.count { it == ConnectAttemptState.CONNECTED }
        controller.startSession(Device(modem.address, modem.name))
        AtmModem.await({ states.count { it == ConnectAttemptState.CONNECTED } > logins }, 60_000)
    }

    /** Uploads [image] and returns the upload's result. */
    private fun upload(image: ByteArray): JobStatus {
        // An upload adds two statuses, RUNNING and then its end, so the result is the last item
        // once two more have arrived. On the first upload the list is empty and the wait is for 2
        // items.
        val ended = jobs.size + 2
        controller.startFirmwareUpdate(image)
        AtmModem.await({ jobs.size >= ended }, 60_000)
        return jobs.last()
    }

    @Test
    fun everyBlockCarriesTheChecksumOfItsOwnDataAndTheUploadLetsGoOfTheLink() {
        // checksumMode is set before connecting, so the whole image arriving shows that every
        // block passed the modem's checksum check.
        val modem = AtmModem("ATM21_0001", "00:11:22:33:44:01", "5492").inRange().apply { checksumMode = true }
        connect(modem)
        val image = ByteArray(300) { (it * 7).toByte() }
        assertEquals(JobStatus.SUCCESS, upload(image))
        assertArrayEquals(image, modem.firmware())

        // Leaving the screen stops the link and coming back starts it anew; the ended upload reports neither.
        val link = controller.session.stateStream.collect()
        controller.stopSession()
        connect(modem)
        // The first link state after the upload is the STOPPED from stopSession; the finished
        // upload emitted nothing on the link.
        assertEquals(ConnectionState.STOPPED, link.first())
        // Stopping and reconnecting added no status, so the list is still only RUNNING and
        // SUCCESS.
        assertEquals(listOf(JobStatus.RUNNING, JobStatus.SUCCESS), jobs)
    }

    @Test
    fun aBlockTheModemKeepsRefusingEndsTheUploadAfterItsTries() {
        // An ATM21 and an ATM41 run the same case in turn, each session stopped before the next;
        // the name labels each assertion.
        for ((name, address) in listOf("ATM21_0001" to "00:11:22:33:44:01", "ATM41_0003" to "00:11:22:33:44:03")) {
            val modem = AtmModem(name, address, "5492").inRange().apply { refusesBlocks = true }
            connect(modem)
            assertEquals(name, JobStatus.FAILED, upload(ByteArray(300) { it.toByte() }))
            // firmware() is null when no image was stored, so the refused upload left nothing
            // behind.
            assertEquals(name, null, modem.firmware())
            controller.stopSession()
        }
    }
}
