/*
 * Runs the settings tab's jobs end to end against an AtmModem: reading every setting into the
 * app's preferences, writing them back, restoring defaults, writing from a settings file, and
 * updating firmware from a file or a server. Each test opens the modem through Modems.open, taps
 * into the settings tab and finds that tab's data binding. It drives buttons through AppHost and
 * waits for result dialogs with awaitDialog. Files go into a temporary folder and come back
 * through Robolectric's activity-result shadow. Every test ends by closing the modem session and
 * clearing the firmware URL property.
 */
package com.lorsavex.atmcontrol.ui.devicedetails

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import atmstub.AtmModem
import com.lorsavex.atmcontrol.AppHost
import com.lorsavex.atmcontrol.Modems
import com.lorsavex.atmcontrol.R
import com.lorsavex.atmcontrol.app
import com.lorsavex.atmcontrol.databinding.DeviceSettingsBinding
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.SettingsScreens
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.SettingsScreens.awaitDialog
import com.lorsavex.atmcontrol.util.enums.AtCommand
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.firmware.FirmwareServer
import java.io.File
import kotlin.random.Random

/** The settings tab's jobs, each from the app's start with the modem (and firmware server) stand-ins. */
@RunWith(RobolectricTestRunner::class)
class DeviceSettingsTest {
    /**
     * JUnit makes a fresh folder before each test and deletes it afterwards, so files written by
     * one test never reach another.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Set by openSettings, which every test calls before using this field or binding.
     */
    private lateinit var details: Activity
    private lateinit var binding: DeviceSettingsBinding

    /**
     * Runs after every test, even a failed one.
     */
    @After
    fun end() {
        // The server test sets this JVM-wide property; clearing it keeps a later test from
        // reaching a server that has already stopped.
        System.clearProperty("atmcontrol.firmware.url")
        Modems.endSession()
    }

    /**
     * Opens the device's details screen and switches to its settings tab.
     */
    private fun openSettings(modem: AtmModem) {
        details = Modems.open(modem)
        AppHost.tap(details.findViewById(R.id.device_settings_fragment))
        // The binding is looked up from a view inside the settings tab, so the tab must already be
        // shown; the non-null assertion fails the test here if it is not data-bound.
        binding = DataBindingUtil.findBinding(details.findViewById(R.id.button_read_settings))!!
    }

    /**
     * Every test uses the same saved device, so preference keys and expected texts line up across
     * tests.
     */
    private fun modem() = Modems.saved("ATM31_0002", "00:11:22:33:44:02")

    /**
     * Read fresh on each access, so checks see whatever the app has committed by then.
     */
    private val settings get() = app.getSharedPreferences("atmcontrol_pref_device_settings", Context.MODE_PRIVATE)

    /** Taps [button], which opens the system file picker, and picks [file] there. */
    private fun pick(button: View, file: File) {
        AppHost.tap(button)
        // Robolectric records the intent the app started for a result; this takes the latest one,
        // and it must be the document picker.
        val request = shadowOf(details).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        // Hands the picker's answer straight to the activity as a successful result whose data is
        // the file's URI, as if the user had picked it.
        shadowOf(details).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    /**
     * Returns the written file so it can be passed straight to pick.
     */
    private fun file(name: String, bytes: ByteArray) = File(folder.root, name).apply { writeBytes(bytes) }

    @Test
    fun readSettingsStoresEveryAnswerAndListsTheRejectedQueries() {
        val modem = modem()
        // Turns each command into its setting key, e.g. at$csd_intf?\r becomes CSD_INTF.
        val commands = AtCommand.entries.map { it.command.removePrefix("at\$").removeSuffix("?\r").uppercase() }
        // Gives every key the modem lacks a distinct value (100 plus its index) so each stored
        // answer can be told apart. CSD_INTF is left without a value, and the expected dialog
        // below lists its query as the only rejected one.
        commands.forEachIndexed { i, key -> if (modem.get(key) == null && key != "CSD_INTF") modem.set(key, "${100 + i}") }
        // The SIM user and password are empty and the APN is internet, which is what the profile
        // check further down depends on.
        modem.set("SIM_USER1", "").set("SIM_PWD1", "").set("SIM_APN1", "internet")
        openSettings(modem)
        assertTrue(binding.buttonReadSettings.isEnabled)
        AppHost.tap(binding.buttonReadSettings)
        assertEquals(listOf("Reading settings", "The settings have been read from the device.\nThe device rejected these commands:\nat\$csd_intf?", "OK"),
            awaitDialog("Reading settings"))
        // The progress dialog may already be gone, so this looks through every dialog shown so far
        // rather than only the latest one.
        assertTrue(ShadowDialog.getShownDialogs().any { AppHost.findText(it.window!!.decorView, "Please wait") != null })
        // The SIM user, password and APN keys are left out of the one-to-one check; they are
        // checked only through the profile index below.
        for (key in commands.filterNot { it.startsWith("SIM_USER") || it.startsWith("SIM_PWD") || it.startsWith("SIM_APN") }) {
            // The key is the failure message; each answer must be stored under PREF_KEY_ plus its
            // key.
            assertEquals(key, modem.get(key), settings.getString("PREF_KEY_$key", null))
        }
        // The asset's "Internet" profile, matched in a coroutine of its own.
        AtmModem.await({ settings.getString("PREF_KEY_SIM_PROFILE_IND_1", null) == "1" }, 30_000)

        // A write after the read lists only its own rejected commands: none.
        ShadowDialog.getLatestDialog().dismiss()
        // The read's result dialog must be closed first so the write's dialog becomes the latest
        // one that awaitWritten waits for.
        AppHost.tap(binding.buttonWriteSettings)
        SettingsScreens.awaitWritten(details)
    }

    @Test
    fun watchdogIntervalIsWrittenToTheDeviceWithTheOtherSettings() {
        val modem = modem()
        openSettings(modem)
        AppHost.tap(binding.buttonWdtSettings)
        // Tapping the watchdog button opens this input dialog, which shows 24 when it opens.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val input = AppHost.findText(dialog.window!!.decorView, "24") as EditText
        input.setText("12")
        // Saving the dialog only stores the value in the app; it reaches the modem with the write
        // below.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // A PIN is sent only when its change is switched on.
        settings.edit().putString("PREF_KEY_SIM_CHANGE_PIN1", "1").putString("PREF_KEY_SIM_PIN1", "4321").putString("PREF_KEY_SIM_PIN2", "8765").commit()
        AppHost.tap(binding.buttonWriteSettings)
        SettingsScreens.awaitWritten(details)
        // The modem holds only what the write sent: the new watchdog interval, PIN 1 because its
        // change flag is 1, and no PIN 2 because PIN 2 has no change flag.
        assertEquals("12", modem.get("WDT_INTV"))
        assertEquals("4321", modem.get("SIM_PIN1"))
        assertEquals(null, modem.get("SIM_PIN2"))
    }

    @Test
    fun defaultSettingsClearTheStoredSettingsButTheModel() {
        openSettings(modem())
        // Stores a value first so the test can see that the default button removes it.
        settings.edit().putString("PREF_KEY_WDT_INTV", "7").commit()
        AppHost.tap(binding.buttonSetDefaultSettings)
        // Lets the app's pending work finish before the preferences are read.
        AppHost.settle()
        assertEquals(null, settings.getString("PREF_KEY_WDT_INTV", null))
        // The stored model survives the reset.
        assertEquals("ATM31", settings.getString("PREF_KEY_DEVICE_MODEL", null))
    }

    @Test
    fun aSettingsFileIsWrittenToTheDeviceAndAnotherFileIsRefused() {
        val modem = modem()
        openSettings(modem)
        // A .txt file holding commands of the same shape is refused with the open-file error, and
        // nothing is written.
        pick(binding.buttonWriteSettingsFromFile, file("site.txt", "1234at\$wdt_intv=6%%%OK^^^1234".toByteArray()))
        assertTrue(awaitDialog("Error").contains(details.getString(R.string.msg_open_file_error)))
        // The error dialog is closed so the next awaitDialog finds the write's own dialog.
        ShadowDialog.getLatestDialog().dismiss()
        // The same .atm2 file carries two commands, and both reach the modem.
        pick(binding.buttonWriteSettingsFromFile, file("site.atm2", "1234at\$wdt_intv=6%%%OK^^^1234at\$srv_port=7000%%%OK^^^1234".toByteArray()))
        awaitDialog("Writing settings")
        assertEquals("6", modem.get("WDT_INTV"))
        assertEquals("7000", modem.get("SRV_PORT"))
        ShadowDialog.getLatestDialog().dismiss()
        // A file that ends with the separator, leaving an empty last piece.
        pick(binding.buttonWriteSettingsFromFile, file("end.atm2", "1234at\$wdt_intv=8%%%OK^^^".toByteArray()))
        // The empty last piece must not stop the write: it still ends in the success dialog, and
        // the value reaches the modem.
        SettingsScreens.awaitWritten(details)
        assertEquals("8", modem.get("WDT_INTV"))
    }

    @Test
    fun firmwareFromAFileReachesTheDevice() {
        val modem = modem()
        openSettings(modem)
        // A fixed seed gives the same bytes on every run; these must reach the modem unchanged.
        val image = Random(7).nextBytes(1000)
        pick(binding.buttonUpdateSoftwareFromFile, file("atm31.bin", image))
        // Sending an image takes longer, so this waits up to 60 s instead of the default 30 s.
        assertEquals(listOf("Software update", "The software has been updated.", "OK"), awaitDialog("Software update", 60_000))
        assertArrayEquals(image, modem.firmware())
    }

    @Test
    fun firmwareFromTheServerReachesTheDeviceAndNoServerIsAnError() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Gives the active network Wi-Fi transport, so the app sees a Wi-Fi connection before the
        // download starts.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        val modem = modem()
        openSettings(modem)
        val server = FirmwareServer(folder.root, 0).start()
        System.setProperty("atmcontrol.firmware.url", server.url())
        // The server is stopped right after its URL is taken, so the URL points at nothing and the
        // download must end in the error dialog.
        server.stop()
        AppHost.tap(binding.buttonUpdateSoftware)
        assertTrue(awaitDialog("Error").contains(details.getString(R.string.msg_download_software_error)))
        ShadowDialog.getLatestDialog().dismiss()

        val image = Random(8).nextBytes(2000)
        // The second server serves the temporary folder, so this file is what it offers for
        // download.
        file("atm31_2.0-034.137.bin", image)
        val running = FirmwareServer(folder.root, 0).start()
        System.setProperty("atmcontrol.firmware.url", running.url())
        // The finally block stops the server even when the wait or the assertion fails.
        try {
            AppHost.tap(binding.buttonUpdateSoftware)
            awaitDialog("Software update", 60_000)
            assertArrayEquals(image, modem.firmware())
        } finally {
            running.stop()
        }
    }
}
