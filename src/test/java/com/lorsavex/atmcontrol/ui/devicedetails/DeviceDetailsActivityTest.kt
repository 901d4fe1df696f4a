/*
 * Runs the device details screen from the app's start, through the device list, against AtmModem
 * modems. It covers connecting and logging in over both link kinds, a wrong stored password,
 * status polling, Bluetooth switched off, leaving the screen, and the menu actions. Results are
 * read where the app keeps them: the settings and status preference files, the DeviceDao table and
 * the visible texts. Each wait polls for up to 30 s, and endSession after every test stops the
 * session and closes the database.
 */
package com.lorsavex.atmcontrol.ui.devicedetails

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import atmstub.AtmModem
import com.lorsavex.atmcontrol.AppHost
import com.lorsavex.atmcontrol.app
import com.lorsavex.atmcontrol.appInstance
import com.lorsavex.atmcontrol.Modems
import com.lorsavex.atmcontrol.R
import com.lorsavex.atmcontrol.data.local.db.device.DeviceDao
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.SettingsScreens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The device details screen's jobs and its session with the modem stand-in, each from the app's start. */
@RunWith(RobolectricTestRunner::class)
class DeviceDetailsActivityTest {
    /**
     * A getter, so each use resolves the DAO from the current app's container.
     */
    private val devices: DeviceDao get() = appInstance()

    @After
    fun endSession() = Modems.endSession()

    private fun await(condition: () -> Boolean) = AtmModem.await(condition, 30_000)

    private fun shows(activity: Activity, vararg texts: String) =
        await { AppHost.visibleTexts(activity.window.decorView).containsAll(texts.toList()) }

    private fun prefs(file: String) = app.getSharedPreferences(file, Context.MODE_PRIVATE)

    /**
     * Settings are stored under PREF_KEY_ plus the modem key, for example PREF_KEY_CLNT_IPP1, and
     * read as null when never written.
     */
    private fun settings(key: String) = prefs("atmcontrol_pref_device_settings").getString("PREF_KEY_$key", null)

    /**
     * Status keys carry the PREF_KEY_DEV_STAT_ prefix, for example PREF_KEY_DEV_STAT_GSM_REG.
     */
    private fun status(key: String) = prefs("atmcontrol_pref_device_status").getString("PREF_KEY_DEV_STAT_$key", null)

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun connectsLogsInAndShowsTheModem(name: String, address: String) {
        // Overrides the software and IMEI that saved set, so the screen must show these values and
        // not the defaults.
        val modem = Modems.saved(name, address).set("ATM_SOFT", "2.0-034.137").set("ATM_IMEI", "351111222233334")
        val details = Modems.openUnconnected(modem)
        // Checked right after launch, before the login round can finish, so the first title is the
        // connecting one.
        assertEquals(details.getString(R.string.title_connection_connecting), Modems.connectionState(details))

        await { Modems.connectionState(details) == details.getString(R.string.title_connection_connected) }
        assertTrue(modem.loggedIn())
        // The model shows as the name's first five characters, ATM21 or ATM31.
        shows(details, name.take(5), "351111222233334", "2.0-034.137")
        // The first and last pairs of saved's pattern show the whole list was read into the
        // settings.
        assertEquals("10.0.0.1,5001", settings("CLNT_IPP1"))
        assertEquals("10.0.1.5,6005", settings("CLNT_RSV5"))
        assertEquals("1", settings("SRV_RCCNT"))
    }

    @Test
    fun atm21ConnectsOverRfcommLogsInAndShowsModelImeiAndSoftware() =
        connectsLogsInAndShowsTheModem("ATM21_0001", "00:11:22:33:44:01")

    @Test
    fun atm31ConnectsOverGattLogsInAndShowsModelImeiAndSoftware() =
        connectsLogsInAndShowsTheModem("ATM31_0002", "00:11:22:33:44:02")

    @Test
    fun wrongStoredPasswordAsksForTheRightOneWhichIsSavedAndLogsIn() {
        // The modem expects 7777 but the list holds 5492, so the first login fails and the app
        // asks for the password.
        val modem = Modems.saved("ATM31_0003", "00:11:22:33:44:03", password = "7777", storedPassword = "5492")
        val details = Modems.openUnconnected(modem)
        await { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The dialog's first visible text is its title.
        assertEquals(details.getString(R.string.title_device_password), AppHost.visibleTexts(dialog().window!!.decorView).first())
        assertFalse(modem.loggedIn())

        // SettingsScreens.enter answers the open dialog with the modem's real password.
        SettingsScreens.enter("7777")
        await { Modems.connectionState(details) == details.getString(R.string.title_connection_connected) }
        assertTrue(modem.loggedIn())
        // The accepted password has replaced the wrong one in the database.
        assertEquals("7777", AppHost.io { devices.getPasswordByAddress(modem.address) })
    }

    @Test
    fun statusPollingFillsEachStatusKey() {
        val modem = Modems.saved("ATM21_0004", "00:11:22:33:44:04")
        // Each status gets a value the others don't share, so a key filled from the wrong field
        // fails its assertion.
        modem.operator = 25099; modem.gsmReg = 5; modem.gprsState = 1; modem.sim1 = 2; modem.sim2 = 5
        // copyInto writes into the modem's own arrays. The three rows differ, so each key family
        // can be told apart.
        intArrayOf(1, 2, 3, 0, 1).copyInto(modem.connState)
        intArrayOf(1, 0, 1, 1, 0).copyInto(modem.connEnabled)
        intArrayOf(0, 1, 1, 0, 1).copyInto(modem.connResult)
        modem.serverState = 2; modem.serverCount = 7; modem.serverIp = "10.20.30.40"
        val details = Modems.open(modem)

        // Waits until SERVER_IP holds the modem's address, then reads the other keys.
        await { status("SERVER_IP") == "10.20.30.40" }
        // The operator is stored as the app's name string for that code, not as the number.
        assertEquals(details.getString(R.string.operator_beeline), status("OPERATOR_NAME"))
        // A missing key prints as null, so it shows up in the joined string.
        fun statuses(vararg keys: String) = keys.joinToString(" ") { status(it).toString() }
        assertEquals("5 1 2 5", statuses("GSM_REG", "GPRS_STATE", "SIM_1", "SIM_2"))
        // Builds CONNECT_1 through CONNECT_5 in order.
        assertEquals("1 2 3 0 1", statuses(*Array(5) { "CONNECT_${it + 1}" }))
        assertEquals("1 0 1 1 0", statuses(*Array(5) { "CONNECT_${it + 1}_EN" }))
        assertEquals("0 1 1 0 1", statuses(*Array(5) { "CONNECT_${it + 1}_RES" }))
        assertEquals("2 7", statuses("SERVER_STATE", "SERVER_COUNT"))
        // Status polling writes no CSD_INTF setting.
        assertNull(settings("CSD_INTF"))
    }

    @Test
    fun bluetoothTurnedOffEndsTheSession() {
        val modem = Modems.saved("ATM31_0005", "00:11:22:33:44:05")
        val details = Modems.open(modem)
        assertTrue(modem.linked())

        // Switching the adapter off mid-session must finish the screen, show the toast and drop
        // the link.
        AtmModem.bluetooth(false)
        await { details.isFinishing }
        assertEquals(details.getString(R.string.msg_bluetooth_turned_off), ShadowToast.getTextOfLatestToast())
        assertFalse(modem.linked())
    }

    @Test
    fun leavingTheScreenTearsTheSessionDown() {
        val modem = Modems.saved("ATM21_0006", "00:11:22:33:44:06")
        // Built here instead of through Modems.open, so the test holds the ActivityController and
        // can drive pause, stop and destroy.
        val controller = Robolectric.buildActivity(DeviceDetailsActivity::class.java, Modems.tapRow(modem)).setup()
        await { Modems.connectionState(controller.get()) == controller.get().getString(R.string.title_connection_connected) }
        assertTrue(modem.linked())

        controller.get().onBackPressed()
        // Robolectric does not run the lifecycle after finish by itself, so the controller steps
        // the activity to destroyed.
        controller.pause().stop().destroy()
        // The link must drop once the activity is gone.
        await { !modem.linked() }
    }

    @Test
    fun menuEditsTheDescription() {
        val modem = Modems.saved("ATM21_0007", "00:11:22:33:44:07", description = "Gate")
        val details = Modems.openUnconnected(modem)
        shows(details, "Gate")
        shadowOf(details).clickMenuItem(R.id.menu_edit_device_description)
        AppHost.settle()
        // The edit dialog's field starts with the current description.
        assertEquals("Gate", AppHost.field(dialog().window!!.decorView)!!.text.toString())

        SettingsScreens.enter("Boiler room")
        await { AppHost.io { devices.getAll() }.single().description == "Boiler room" }
        // The new description is also written to the description preferences, keyed by the modem's
        // address.
        assertEquals("Boiler room", prefs("atmcontrol_pref_device_desc_list").getString(modem.address, null))
    }

    @Test
    fun menuDeletesTheDeviceAndTheListNoLongerShowsIt() {
        val modem = Modems.saved("ATM21_0008", "00:11:22:33:44:08", description = "Gate")
        val details = Modems.openUnconnected(modem)
        // isFinishing is checked at once, while the row's removal and the list's update are
        // awaited.
        shadowOf(details).clickMenuItem(R.id.menu_delete_device)

        assertTrue(details.isFinishing)
        await { AppHost.io { devices.getAll() }.isEmpty() }
        // Modems.list is the device list the row was tapped on; it must drop the row without being
        // reopened.
        await { "Gate" !in AppHost.visibleTexts(Modems.list.window.decorView) }
    }

    @Test
    fun menuOpensTheUserGuide() {
        val details = Modems.openUnconnected(Modems.saved("ATM21_0009", "00:11:22:33:44:09"))
        shadowOf(details).clickMenuItem(R.id.menu_user_guide)

        val guide = shadowOf(details).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, guide.action)
        // Only the intent is checked; Robolectric records it without opening any viewer.
        assertTrue(guide.dataString!!.endsWith("user_guide.pdf"))
    }
}
