/*
 * Drives the details screen's main tab, signal chart, description editing and status tab against
 * an AtmModem set up with chosen values. Every test starts from Modems.open and reads the shown
 * tab's visible texts through AppHost. The app polls the modem on its own timers, so each check
 * repeats in await until the screen matches or the timeout runs out. The session is closed after
 * every test.
 */
package com.lorsavex.atmcontrol.ui.devicedetails

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import atmstub.AtmModem
import com.github.mikephil.charting.charts.LineChart
import com.lorsavex.atmcontrol.AppHost
import com.lorsavex.atmcontrol.Modems
import com.lorsavex.atmcontrol.R
import com.lorsavex.atmcontrol.appInstance
import com.lorsavex.atmcontrol.data.local.db.device.DeviceDao
import com.lorsavex.atmcontrol.prefs.api.SettingsPrefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The details screen's main and status tabs, each from the app's start with the modem stand-in. */
@RunWith(RobolectricTestRunner::class)
class DeviceTabsTest {
    /**
     * Closes the modem session after every test, even a failed one, so no polling carries over.
     */
    @After
    fun end() = Modems.endSession()

    /** The view of the tab the details screen shows. */
    private fun tab(details: FragmentActivity): View =
        details.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.first().requireView()

    /**
     * The tab's visible texts in screen order, so the tests can compare whole lists.
     */
    private fun texts(details: FragmentActivity) = AppHost.visibleTexts(tab(details))

    /**
     * The default of 20 s covers the app's polling intervals; the status test passes a longer one.
     */
    private fun await(timeoutMillis: Long = 20_000, condition: () -> Boolean) = AtmModem.await(condition, timeoutMillis)

    @Test
    fun mainTabShowsTheDeviceWithNoDataWhereEmpty() {
        val modem = Modems.saved("ATM31_0002", "00:11:22:33:44:02")
        // The operator has no name in the app, so the screen must fall back to "No data".
        modem.operator = 12345 // an operator the app has no name for
        val details = Modems.open(modem)
        val expected = listOf("Operator", "No data", "IMEI", "35001122334402", "Model", "ATM31",
            "Software", "2.2-045.349", "Description", "Modem ATM31_0002")
        // Only the first ten texts are compared, which are the five label and value pairs expected
        // here.
        await { texts(details).take(10) == expected }
    }

    @Test
    fun eachCsqAnswerAddsAChartPointAndShowsItsPercentage() {
        val modem = Modems.saved("ATM31_0002", "00:11:22:33:44:02")
        modem.csq = 31
        val details = Modems.open(modem)
        val chart = details.findViewById<LineChart>(R.id.csq_chart)
        val value = details.findViewById<TextView>(R.id.text_csq_value)
        // The first answer, 31, must add exactly one point and show 100%.
        await { chart.data.dataSets.sumOf { it.values.size } == 1 && value.text == "Signal level: 100%" }
        modem.csq = 15
        // The app keeps one reading per 4.5 s and asks for one every 5 s.
        await { chart.data.dataSets.sumOf { it.values.size } == 2 && value.text == "Signal level: 48%" }
        // Both points must sit in a single data set, not one set per answer.
        assertEquals(1, chart.data.dataSets.size)
    }

    @Test
    fun theEditedDescriptionIsSavedForTheDevice() {
        val modem = Modems.saved("ATM31_0002", "00:11:22:33:44:02")
        val details = Modems.open(modem)
        AppHost.tap(details.findViewById(R.id.linear_description_container))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Looks up the dialog's input by the platform edit id first, then falls back to the first
        // EditText anywhere in the dialog.
        val input = dialog.findViewById<EditText>(android.R.id.edit) ?: findEditText(dialog.window!!.decorView)!!
        // The dialog opens holding the current description.
        assertEquals("Modem ATM31_0002", input.text.toString())
        input.setText("Pump station 7")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val devices: DeviceDao = appInstance()
        // The new description must be saved in three places: the device table, the preferences for
        // this address, and the tab's texts.
        await {
            // The DAO is called through AppHost.io so the database is not read on the main thread.
            AppHost.io { devices.getAll() }.single().description == "Pump station 7" &&
                appInstance<SettingsPrefs>().getDescription(modem.address) == "Pump station 7" && "Pump station 7" in texts(details)
        }
    }

    /**
     * Searches depth-first in child order and returns the first EditText found, or null when there
     * is none.
     */
    private fun findEditText(view: View): EditText? = when (view) {
        is EditText -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findEditText(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun statusTabShowsEachStatusTheModemReports() {
        val modem = Modems.saved("ATM31_0002", "00:11:22:33:44:02")
        // Sets registration, GPRS and SIM states whose texts the first expected list spells out.
        modem.gsmReg = 4; modem.gprsState = 1; modem.simActive = 0; modem.sim1 = 1; modem.sim2 = 0
        for (i in 0..4) modem.connEnabled[i] = 1
        // Sets the five connection states in order; the first expected list shows them as
        // Connected, Connecting, Closed, Waiting and Connected.
        intArrayOf(2, 1, 0, 3, 2).copyInto(modem.connState)
        modem.serverCount = 3; modem.serverIp = "192.168.1.10"
        val details = Modems.open(modem)
        AppHost.tap(details.findViewById(R.id.device_status_fragment))
        // The connection addresses listed here come from the modem itself, since this test does
        // not set them.
        val first = listOf("GSM registration", "Registered, 4G", "GPRS", "Activated", "SIM 1", "Active", "SIM 2", "Missing",
            "Connections", "Connection 1", "Connected", "10.0.0.1:5001", "Connection 2", "Connecting", "10.0.0.2:5002",
            "Connection 3", "Closed", "10.0.0.3:5003", "Connection 4", "Waiting", "10.0.0.4:5004",
            "Connection 5", "Connected", "10.0.0.5:5005", "Server connections", "3 connections", "Server address", "192.168.1.10")
        // The whole list is compared, so any extra or missing row fails the check.
        await { texts(details) == first }

        modem.gsmReg = 2; modem.gprsState = 3; modem.simActive = 1; modem.sim2 = 1
        // Switches off connections 2 to 5, so only Connection 1 must still be listed.
        for (i in 1..4) modem.connEnabled[i] = 0
        modem.connResult[0] = 1
        modem.serverCount = 0; modem.serverIp = "0.0.0.0"
        val second = listOf("GSM registration", "Registered, 2G", "GPRS", "Waiting", "SIM 1", "Available, not active", "SIM 2", "Active",
            "Connections", "Connection 1", "Connected", "10.0.1.1:6001",
            "Server connections", "No connections", "Server address", "Not configured")
        // The app asks for the status every 15 s.
        await(40_000) { texts(details) == second }
    }
}
