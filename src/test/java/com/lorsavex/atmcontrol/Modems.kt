/*
 * Prepares a modem and opens its details screen the way a user reaches it. saved inserts the
 * device into the app's database and puts an AtmModem in range with the values the screen reads
 * first. tapRow starts the app and taps that device's row, and open then waits for the connected
 * title. The list activity from the last tapRow stays in list for callers that go back to it, and
 * endSession resets the session and database between tests.
 */
package com.lorsavex.atmcontrol

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.Toolbar
import atmstub.AtmModem
import com.lorsavex.atmcontrol.bluetooth.BluetoothController
import com.lorsavex.atmcontrol.data.local.db.device.Device
import com.lorsavex.atmcontrol.data.local.db.device.DeviceDao
import com.lorsavex.atmcontrol.ui.devicedetails.DeviceDetailsActivity
import org.robolectric.Shadows.shadowOf

/**
 * Tests' side of the modem stand-in (stubs/ atmstub.AtmModem): a modem in range and saved on the
 * device list, and the device opened from the list as a person would.
 *
 *     val modem = Modems.saved("ATM31_0002", "00:11:22:33:44:02")
 *     val details = Modems.open(modem)       // from the app's start, connected and logged in
 *     ... modem.get("CLNT_IPP1"), modem.firmware(), modem.csq = 25
 *     @After fun end() = Modems.endSession()
 */
object Modems {
    /** The device list that [tapRow] last started from. */
    lateinit var list: Activity
        /**
         * Only tapRow assigns it; reading it before any tapRow throws
         * UninitializedPropertyAccessException.
         */
        private set

    /**
     * A modem in range with the values the details screen reads first, saved on the device list
     * under [description] with [storedPassword] (the modem's own password unless given); the
     * phone's Bluetooth is on.
     */
    fun saved(name: String, address: String, password: String = "5492", storedPassword: String = password,
              description: String = "Modem $name"): AtmModem {
        // The row goes in before the app starts, so the list shows it on its first load. io keeps
        // the Room call off the main thread.
        AppHost.io { appInstance<DeviceDao>().insert(Device(address, name, description, storedPassword)) }
        AtmModem.bluetooth(true)
        // The IMEI is "35" plus the address's digits: 00:11:22:33:44:02 gives 35001122334402, so
        // each address yields its own IMEI.
        val modem = AtmModem(name, address, password)
            .set("ATM_IMEI", "35" + address.filter(Char::isDigit))
            .set("ATM_SOFT", "2.2-045.349")
            .set("SRV_RCCNT", "1")
        for (i in 1..5) modem.set("CLNT_IPP$i", "10.0.0.$i,500$i").set("CLNT_RSV$i", "10.0.1.$i,600$i")
        return modem.inRange()
    }

    /** Starts the app and taps the modem's row on the device list; returns the details screen's intent. */
    fun tapRow(modem: AtmModem): Intent {
        list = AppHost.start()
        // The row is found by the description stored in the database, so a modem saved under a
        // custom description still matches. first throws if no device has this address.
        val description = AppHost.io { appInstance<DeviceDao>().getAll() }.first { it.btAddress == modem.address }.description!!
        // The list fills asynchronously; settle polls until the description appears.
        AppHost.settle { AppHost.findText(list.window.decorView, description) != null }
        // The tap goes to the text's parent, the row, which opens the details.
        AppHost.tap(AppHost.findText(list.window.decorView, description)!!.parent as View)
        // The details screen is started for a result. Its intent is returned so callers can launch
        // it through AppHost or hold their own ActivityController.
        return shadowOf(list).nextStartedActivityForResult.intent
    }

    /** Opens the modem's details screen from the device list. */
    fun openUnconnected(modem: AtmModem): DeviceDetailsActivity = AppHost.launch(tapRow(modem)) as DeviceDetailsActivity

    /** [openUnconnected], then waits until the screen shows the device connected (logged in, first round read). */
    fun open(modem: AtmModem): DeviceDetailsActivity =
        openUnconnected(modem).also { details -> AtmModem.await({ connectionState(details) == details.getString(R.string.title_connection_connected) }, 40_000) }

    /** For @After: ends the app's session with the modem (as leaving the screen does) and closes the database. */
    fun endSession() {
        // Ends the modem link as leaving the screen does, then drops the static database instance
        // so the next test opens its own.
        appInstance<BluetoothController>().stopSession()
        closeAppDatabase()
    }

    /** The title of the connection-state item on the toolbar. */
    fun connectionState(details: Activity): String? =
        details.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_device_connection_state)?.title?.toString()
}
