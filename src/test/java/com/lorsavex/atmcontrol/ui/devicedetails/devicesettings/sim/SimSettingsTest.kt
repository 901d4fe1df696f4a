/*
 * Drives the SIM settings screen and its profile editor in a Robolectric-run app: a saved modem is
 * opened from the start screen, its settings tab is selected and the SIM button is clicked. Each
 * test acts on views of the navigation host's current fragment, then checks the device-settings
 * shared preferences, the profile table read through SimProfileDao, or the values the modem
 * received. Views are looked up again through current() on every call, because navigation replaces
 * the fragment and a held view would belong to the old screen. After a spinner change or a profile
 * save, tests pass AppHost.settle a condition on the expected state before asserting.
 * Modems.endSession runs after every test.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.sim

import android.content.Context
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import atmstub.AtmModem
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lorsavex.atmcontrol.AppHost
import com.lorsavex.atmcontrol.Modems
import com.lorsavex.atmcontrol.R
import com.lorsavex.atmcontrol.app
import com.lorsavex.atmcontrol.appInstance
import com.lorsavex.atmcontrol.data.local.db.simprofile.SimProfileDao
import com.lorsavex.atmcontrol.ui.devicedetails.DeviceDetailsActivity
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.SettingsScreens
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.sim.simprofile.SimProfileFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The SIM settings and SIM profile screens, each job from the app's start with the modem stand-in. */
@RunWith(RobolectricTestRunner::class)
class SimSettingsTest {
    /**
     * Set by openSimSettings; every view helper reads through it, so calling them before
     * openSimSettings throws Kotlin's uninitialized lateinit exception.
     */
    private lateinit var details: DeviceDetailsActivity

    /**
     * JUnit runs this after every test, whether it passed or failed.
     */
    @After
    fun endSession() = Modems.endSession()

    /**
     * Reads the raw string the app stored under the "PREF_KEY_" prefix, or null if the key was
     * never written, which is why assertions compare against strings such as "1" rather than
     * numbers.
     */
    private fun settings(key: String) =
        app.getSharedPreferences("atmcontrol_pref_device_settings", Context.MODE_PRIVATE).getString("PREF_KEY_$key", null)

    /**
     * commit() writes synchronously, so a value stored before openSimSettings is already there
     * when the screen reads it; the first test relies on this to start the spinners at stored
     * indexes.
     */
    private fun store(key: String, value: String) =
        app.getSharedPreferences("atmcontrol_pref_device_settings", Context.MODE_PRIVATE).edit().putString("PREF_KEY_$key", value).commit()

    /**
     * The order of this list is what tests compare against the spinner entries after dropping "Not
     * chosen".
     */
    private fun profiles() = AppHost.io { appInstance<SimProfileDao>().getAll() }

    /** The device opened from the app's start, then its settings tab and the SIM button. */
    private fun openSimSettings(name: String = "ATM31_0002", address: String = "00:11:22:33:44:02"): AtmModem {
        // With the defaults, the device is "ATM31_0002" at "00:11:22:33:44:02"; the returned modem
        // lets the write test read what was sent.
        val modem = Modems.saved(name, address)
        details = Modems.open(modem)
        details.findViewById<BottomNavigationView>(R.id.bottom_navigation_bar).selectedItemId = R.id.device_settings_fragment
        // Settling here makes the settings fragment current before the next line looks up its SIM
        // button.
        AppHost.settle()
        current().requireView().findViewById<View>(R.id.button_sim_settings).performClick()
        // The elvis operator binds tighter than ">", so a missing adapter counts as 0; waiting for
        // more than one entry means the profiles have loaded beyond "Not chosen", otherwise item
        // assertions could read an empty or one-entry list.
        AppHost.settle { current() is SimSettingsFragment && spinner(1).adapter?.count ?: 0 > 1 }
        return modem
    }

    /**
     * The primary navigation fragment of the NavHostFragment's child manager is the shown
     * destination; the !! throws if no destination is primary.
     */
    private fun current(): Fragment =
        (details.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    private fun <T : View> view(id: Int): T = current().requireView().findViewById(id)

    /**
     * 1 gives the SIM 1 spinner and any other number the SIM 2 spinner.
     */
    private fun spinner(sim: Int): Spinner = view(if (sim == 1) R.id.spinner_sim1_profiles else R.id.spinner_sim2_profiles)

    /**
     * Entries are turned into text with toString so they compare directly with display names.
     */
    private fun items(sim: Int) = spinner(sim).adapter.let { a -> (0 until a.count).map { a.getItem(it).toString() } }

    private fun tap(id: Int) = AppHost.tap(view(id))

    /**
     * Fetched anew on each call, so after one dialog is dismissed and another shown this returns
     * the newest.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /** Taps the row, types [text] into its dialog and saves. */
    private fun enter(row: Int, text: String) {
        tap(row)
        SettingsScreens.enter(text)
    }

    /** Taps the row, checks [position] in its choice dialog and saves. */
    private fun choose(row: Int, position: Int) {
        tap(row)
        SettingsScreens.choose(position)
    }

    /**
     * Robolectric's clickMenuItem goes through the activity's options menu; the profile screen's
     * save and delete are reached this way, then the resulting work is settled.
     */
    private fun menu(id: Int) {
        shadowOf(details).clickMenuItem(id)
        AppHost.settle()
    }

    private fun text(id: Int) = view<TextView>(id).text.toString()

    @Test
    fun bothProfileListsComeFromTheSeededTableWithTheStoredChoiceSelected() {
        // Indexes are stored before opening so the screen starts from them: SIM 1 at index 2, SIM
        // 2 at index 1.
        store("SIM_PROFILE_IND_1", "2")
        store("SIM_PROFILE_IND_2", "1")
        openSimSettings()
        val names = listOf("Not chosen", "Internet", "Internet with login")
        assertEquals(names, items(1))
        assertEquals(names, items(2))
        // The table holds only the two seeded profiles; "Not chosen" exists only as the spinner's
        // first entry.
        assertEquals(names.drop(1), profiles().map { it.name })
        // The stored selection is applied after the list loads, so the test waits for it instead
        // of asserting at once.
        AppHost.settle { spinner(1).selectedItemPosition == 2 }
        assertEquals(2, spinner(1).selectedItemPosition)
        assertEquals(1, spinner(2).selectedItemPosition)
        // With a profile selected the button offers editing; at index 0 it reads "Add profile", as
        // checked in the next test.
        assertEquals("Edit profile", text(R.id.button_edit_sim1_profile))
    }

    @Test
    fun choosingAProfileForEachSimStoresIt() {
        openSimSettings()
        spinner(1).setSelection(1)
        spinner(2).setSelection(2)
        // SIM 2 is set last, so waiting on its value covers both writes.
        AppHost.settle { settings("SIM_PROFILE_IND_2") == "2" }
        // The stored value is the spinner position as a string: position 1 gives "1".
        assertEquals("1", settings("SIM_PROFILE_IND_1"))
        assertEquals("2", settings("SIM_PROFILE_IND_2"))
        spinner(1).setSelection(0)
        // Index 0 is stored too, as "0", not removed.
        AppHost.settle { settings("SIM_PROFILE_IND_1") == "0" }
        assertEquals("Add profile", text(R.id.button_edit_sim1_profile))
    }

    @Test
    fun addingAProfileNeedsANameAndAnApnAndANewName() {
        openSimSettings()
        tap(R.id.button_edit_sim1_profile)
        assertTrue(current() is SimProfileFragment)
        // An empty name row shows only its label and hint.
        assertEquals(listOf("Profile name", "Enter a name"), AppHost.visibleTexts(view(R.id.linear_profile_name)))

        menu(R.id.menu_sim_profile_save)
        // Saving with nothing filled shows the error dialog; its positive button closes it before
        // the fields are filled.
        assertEquals("The name and the APN must not be empty.", messageOf(dialog()))
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        enter(R.id.linear_profile_name, "Internet")
        enter(R.id.linear_profile_login, "user")
        enter(R.id.linear_profile_password, "secret")
        enter(R.id.linear_profile_apn, "work.apn")
        menu(R.id.menu_sim_profile_save)
        // All fields are filled, yet "Internet" already exists in the seeded table, so the
        // duplicate name alone blocks the save.
        assertEquals("A profile with this name already exists.", messageOf(dialog()))
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // Only the name changes; login, password and APN keep what was typed above.
        enter(R.id.linear_profile_name, "Work")
        menu(R.id.menu_sim_profile_save)
        // A successful save returns to the SIM settings screen, where the new profile is appended
        // to the spinner.
        AppHost.settle { current() is SimSettingsFragment && items(1).contains("Work") }
        val work = profiles().single { it.name == "Work" }
        assertEquals(listOf("user", "secret", "work.apn"), listOf(work.login, work.password, work.apn))
        // The new profile appears on the SIM 2 spinner as well, after the seeded ones.
        assertEquals(listOf("Not chosen", "Internet", "Internet with login", "Work"), items(2))
    }

    @Test
    fun aProfileIsEditedAndThenDeletedAfterTheConfirmation() {
        openSimSettings()
        // Position 2 is "Internet with login", the profile edited and deleted below.
        spinner(2).setSelection(2)
        AppHost.settle { settings("SIM_PROFILE_IND_2") == "2" }
        tap(R.id.button_edit_sim2_profile)
        // The editor loads the profile asynchronously; the test waits until its login "internet"
        // shows before typing.
        AppHost.settle { AppHost.visibleTexts(view(R.id.linear_profile_login)).contains("internet") }
        enter(R.id.linear_profile_apn, "internet.example")
        menu(R.id.menu_sim_profile_save)
        AppHost.settle { current() is SimSettingsFragment }
        assertEquals("internet.example", profiles().single { it.name == "Internet with login" }.apn)

        tap(R.id.button_edit_sim2_profile)
        AppHost.settle { AppHost.visibleTexts(view(R.id.linear_profile_login)).contains("internet") }
        // Delete asks first; the dialog's positive button is labelled "Delete" and confirms.
        menu(R.id.menu_sim_profile_delete)
        assertEquals("Delete", dialog().getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Back on the settings screen, SIM 2 lists only "Not chosen" and "Internet".
        AppHost.settle { current() is SimSettingsFragment && items(2).size == 2 }
        assertEquals(listOf("Internet"), profiles().map { it.name })
        assertEquals(listOf("Not chosen", "Internet"), items(2))
    }

    @Test
    fun roamingAndChangePinSwitchesStoreTheirFlags() {
        openSimSettings()
        // Clicking the row toggles its switch; the fourth flag below is set by clicking the switch
        // itself, so both paths are covered.
        for (row in listOf(R.id.linear_switch_sim1_roaming, R.id.linear_switch_sim2_roaming, R.id.linear_switch_sim2_change_pin)) {
            view<View>(row).performClick()
        }
        view<View>(R.id.switch_sim1_change_pin).performClick()
        AppHost.settle()
        // Each switched-on flag is stored as "1".
        assertEquals(listOf("1", "1", "1", "1"), listOf("SIM_ROAM1", "SIM_ROAM2", "SIM_CHANGE_PIN1", "SIM_CHANGE_PIN2").map(::settings))
        view<View>(R.id.linear_switch_sim1_roaming).performClick()
        AppHost.settle()
        // A second click on the row turns the flag back off and stores "0".
        assertEquals("0", settings("SIM_ROAM1"))
    }

    @Test
    fun pinCodesAreEnteredWhenTheirChangeIsOn() {
        openSimSettings()
        // The PIN row stays disabled until the matching change-PIN switch is on.
        assertFalse(view<View>(R.id.linear_sim1_pin).isEnabled)
        view<View>(R.id.linear_switch_sim1_change_pin).performClick()
        view<View>(R.id.linear_switch_sim2_change_pin).performClick()
        AppHost.settle()
        assertTrue(view<View>(R.id.linear_sim1_pin).isEnabled)
        enter(R.id.linear_sim1_pin, "1234")
        enter(R.id.linear_sim2_pin, "123456789")
        assertEquals("1234", settings("SIM_PIN1"))
        // Nine digits were typed, but only the first eight, "12345678", were stored.
        assertEquals("12345678", settings("SIM_PIN2"))
        assertTrue(AppHost.visibleTexts(view(R.id.linear_sim1_pin)).contains("1234"))
    }

    @Test
    fun mainSimIsChosenFromBothSlots() {
        openSimSettings()
        assertEquals("SIM 1", text(R.id.text_main_sim_content))
        choose(R.id.linear_main_sim, 1)
        // The choice is stored as position plus one: position 1 gives "2" and shows "SIM 2".
        assertEquals("2", settings("SIM_MAIN"))
        assertEquals("SIM 2", text(R.id.text_main_sim_content))
    }

    @Test
    fun changeAndReturnIntervalsAreStoredWithinTheirRange() {
        openSimSettings()
        enter(R.id.linear_sim_card_change_interval, "45")
        enter(R.id.linear_main_sim_card_return_interval, "15")
        assertEquals("45", settings("SIM_CHG"))
        assertEquals("15", settings("SIM_RTN"))
        // The row shows the stored interval after saving.
        assertTrue(AppHost.visibleTexts(view(R.id.linear_sim_card_change_interval)).contains("45"))
    }

    @Test
    fun changingSimOnGpioTurnsTheIntervalsOff() {
        openSimSettings()
        assertTrue(view<View>(R.id.linear_sim_card_change_interval).isEnabled)
        choose(R.id.linear_change_sim_on_gpio, 2)
        // Here position and stored value match, position 2 giving "2", unlike the main SIM choice.
        assertEquals("2", settings("SIM_GPIO"))
        assertEquals("GPIO 2", text(R.id.text_change_sim_on_gpio_content))
        // Once a GPIO is chosen, both interval rows are disabled.
        assertFalse(view<View>(R.id.linear_sim_card_change_interval).isEnabled)
        assertFalse(view<View>(R.id.linear_main_sim_card_return_interval).isEnabled)
    }

    @Test
    fun networkModeIsOfferedForAtm31AndAtm41Only() {
        openSimSettings()
        assertTrue(view<View>(R.id.linear_range_set).isEnabled)
        choose(R.id.linear_range_set, 2)
        assertEquals("2", settings("RANGE_SET"))
        assertEquals("2G only", text(R.id.text_range_set_content))
        // The model is changed after the screen is open; settling lets the screen react to the
        // preference change and disable the row.
        store("DEVICE_MODEL", "ATM21")
        AppHost.settle()
        assertFalse(view<View>(R.id.linear_range_set).isEnabled)
    }

    @Test
    fun writeSettingsSendsTheSimValuesAndTheChosenProfiles() {
        val modem = openSimSettings()
        // Position 2 is "Internet with login" and position 1 is "Internet", so SIM 1 sends login
        // "internet" and SIM 2 an empty login.
        spinner(1).setSelection(2)
        spinner(2).setSelection(1)
        AppHost.settle { settings("SIM_PROFILE_IND_1") == "2" && settings("SIM_PROFILE_IND_2") == "1" }
        view<View>(R.id.linear_switch_sim2_roaming).performClick()
        view<View>(R.id.linear_switch_sim1_change_pin).performClick()
        AppHost.settle()
        enter(R.id.linear_sim1_pin, "4321")
        choose(R.id.linear_main_sim, 1)
        enter(R.id.linear_sim_card_change_interval, "45")
        choose(R.id.linear_range_set, 2)
        // Back returns to the device settings screen, which holds the write button.
        details.onBackPressed()
        AppHost.settle { current() !is SimSettingsFragment }
        current().requireView().findViewById<View>(R.id.button_write_settings).performClick()
        // Waits until the write to the modem has finished before reading its values.
        SettingsScreens.awaitWritten(details)
        val sent = listOf("SIM_USER1", "SIM_PWD1", "SIM_APN1", "SIM_USER2", "SIM_APN2", "SIM_ROAM1", "SIM_ROAM2", "SIM_PIN1", "SIM_MAIN",
            "SIM_CHG", "SIM_RTN", "SIM_GPIO", "RANGE_SET")
        // Worked through: SIM_ROAM1 "0" since only SIM 2 roaming was switched on, SIM_MAIN "2"
        // from position 1, SIM_RTN "20" because it was never entered, SIM_GPIO "0" because it was
        // never chosen, and RANGE_SET "2".
        assertEquals(listOf("internet", "internet", "internet", "", "internet", "0", "1", "4321", "2", "45", "20", "0", "2"), sent.map(modem::get))
    }

    /**
     * Reads the dialog's message view; the !! fails if the dialog has no message.
     */
    private fun messageOf(dialog: AlertDialog) = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
}
