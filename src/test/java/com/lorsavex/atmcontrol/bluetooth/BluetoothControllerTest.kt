/*
 * Exercises BluetoothController's session against AtmModem instances: firmware over XMODEM to an
 * ATM41, a repeated login, and two teardowns that race pending timers. Each test subscribes to the
 * controller's streams before acting, collects their items into lists and waits with
 * AtmModem.await under a timeout. The timer tests swap RxJava's computation scheduler for a
 * TestScheduler, so that time moves only when advanceTimeBy is called. tearDown stops the session
 * and restores the scheduler so later tests run on real time.
 */
package com.lorsavex.atmcontrol.bluetooth

import atmstub.AtmModem
import com.lorsavex.atmcontrol.appInstance
import com.lorsavex.atmcontrol.collect
import com.lorsavex.atmcontrol.data.local.db.device.Device
import com.lorsavex.atmcontrol.util.enums.ConnectAttemptState
import com.lorsavex.atmcontrol.util.enums.ConnectionState
import com.lorsavex.atmcontrol.util.enums.JobStatus
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The session as the app holds it (BluetoothController from Kodein), with the modem stand-in. */
@RunWith(RobolectricTestRunner::class)
class BluetoothControllerTest {
    /**
     * Resolved from the app's Kodein container when the test instance is built; it is the same
     * controller the screens use.
     */
    private val controller: BluetoothController = appInstance()

    /** The session's timers (start attempts, login, the GATT link's delayed CONNECTED) run on this clock. */
    private fun clock() = TestScheduler().also { clock -> RxJavaPlugins.setComputationSchedulerHandler { clock } }

    @After
    fun tearDown() {
        controller.stopSession()
        // Passing null restores RxJava's default computation scheduler.
        RxJavaPlugins.setComputationSchedulerHandler(null)
    }

    @Test
    fun firmwareReachesAnAtm41OverXmodem() {
        val modem = AtmModem("ATM41_0003", "00:11:22:33:44:03", "5492").inRange()
        // Subscribed before startSession so no state is missed; collect records only items emitted
        // after subscription.
        val states = controller.connectionStateStream().collect()
        val jobs = controller.updateStatusStream().collect()
        controller.startSession(Device(modem.address, modem.name))
        AtmModem.await({ ConnectAttemptState.CONNECTED in states }, 60_000)

        // Bytes 0, 7, 14 and so on, wrapping past 127: index 19 gives 133, which becomes -123, so
        // every position has a distinct, checkable value.
        val image = ByteArray(300) { (it * 7).toByte() }
        controller.startFirmwareUpdate(image)
        // Waits for either end, so a failed upload fails the assertion below instead of running
        // into the timeout.
        AtmModem.await({ JobStatus.SUCCESS in jobs || JobStatus.FAILED in jobs }, 60_000)

        assertTrue(JobStatus.SUCCESS in jobs)
        assertArrayEquals(image, modem.firmware())
    }

    @Test
    fun aSecondLoginTakesEachMessageOnce() {
        val modem = AtmModem("ATM21_0001", "00:11:22:33:44:01", "5492").inRange()
        val states = controller.connectionStateStream().collect()
        controller.startSession(Device(modem.address, modem.name))
        AtmModem.await({ ConnectAttemptState.CONNECTED in states }, 60_000)
        // The second login runs on the already connected session, and a second CONNECTED shows it
        // completed.
        controller.login("5492") // as a changed password is tried
        AtmModem.await({ states.count { it == ConnectAttemptState.CONNECTED } == 2 }, 10_000)

        val messages = controller.messageStream().collect()
        controller.writeBytes("at\$atm_csq?\r".toByteArray())
        AtmModem.await({ messages.joinToString("").contains("OK") }, 10_000)
        // Runs any main-looper deliveries still pending, so a duplicated reply would be in the
        // list before counting.
        ShadowLooper.idleMainLooper()
        // Counts the reply header in the joined text; 2 would mean the one reply reached the
        // stream twice after the two logins.
        assertEquals(1, Regex("\\^ATM_CSQ:").findAll(messages.joinToString("")).count())
    }

    @Test
    fun leavingWhileTheLoginAnswerIsAwaitedLeavesNoLoginTimeout() {
        val clock = clock()
        val modem = AtmModem("ATM21_0001", "00:11:22:33:44:01", "5492").inRange()
        val states = controller.connectionStateStream().collect()
        controller.startSession(Device(modem.address, modem.name))
        // Start attempts are timed on the test clock, so this second must pass before the
        // connection goes ahead.
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        AtmModem.await({ modem.loggedIn() }, 60_000) // the password is in, its answer not yet taken
        controller.stopSession()

        // Moves the test clock a full minute, so any timer left behind by the stopped session
        // fires now.
        clock.advanceTimeBy(1, TimeUnit.MINUTES)
        ShadowLooper.idleMainLooper()
        // Only CONNECTING may be present; a leftover login timeout would add a further state after
        // stopSession.
        assertEquals(listOf(ConnectAttemptState.CONNECTING), states)
    }

    @Test
    fun aGattLinkStoppedBeforeItsDelayedConnectedStaysStopped() {
        val clock = clock()
        val modem = AtmModem("ATM41_0003", "00:11:22:33:44:03", "5492").inRange()
        controller.startSession(Device(modem.address, modem.name))
        // The link's own state stream, beneath the controller's connect-attempt stream, collected
        // from here on.
        val link = controller.session.stateStream.collect()
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        AtmModem.await({ modem.linked() }, 10_000)
        Thread.sleep(200) // its services are found, and CONNECTED is due in 5 s
        controller.stopSession()

        // Moves the clock past the 5 s delay, when the delayed CONNECTED would have fired.
        clock.advanceTimeBy(5, TimeUnit.SECONDS)
        // The last item must still be STOPPED; a CONNECTED after it would reopen a link the
        // session ended.
        assertEquals(ConnectionState.STOPPED, link.last())
    }
}
