/*
 * Helpers that walk the settings screens the way a user would: open the modem, enter the settings
 * tab, open a screen, tap its rows, answer its dialogs, go back and write. Dialog helpers act on
 * the latest shown dialog and call AppHost.settle afterwards, so the app's changes are done before
 * the next step. awaitWritten and awaitDialog wait for the modem's answer up to a timeout, and
 * awaitWritten closes the result so nothing carries into the next test.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import atmstub.AtmModem
import com.lorsavex.atmcontrol.AppHost
import com.lorsavex.atmcontrol.Modems
import com.lorsavex.atmcontrol.R
import com.lorsavex.atmcontrol.ui.devicedetails.DeviceDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog

/** Tests' way through the settings screens, as a person goes: details → settings → a screen. */
object SettingsScreens {
    /** Opens the modem from the app's start, then the settings tab and the screen behind [button]. */
    fun open(modem: AtmModem, button: Int): DeviceDetailsActivity {
        // Each call starts a new session through Modems.open; tests end it with Modems.endSession.
        val details = Modems.open(modem)
        AppHost.tap(details.findViewById(R.id.device_settings_fragment))
        // The button is looked up in the activity, so it must be on the settings tab that the
        // previous tap opened.
        AppHost.tap(details.findViewById(button))
        return details
    }

    /** The screen the details activity shows. */
    fun screen(details: DeviceDetailsActivity): Fragment =
        details.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    /** Taps the row [id] of the shown screen, which must be enabled. */
    fun tap(details: DeviceDetailsActivity, id: Int) {
        val row = screen(details).requireView().findViewById<View>(id)
        // A tap on a disabled row would do nothing and fail later with no clear cause; this makes
        // it fail right here.
        assertTrue("row enabled", row.isEnabled)
        AppHost.tap(row)
    }

    /**
     * Fails with a cast error if the latest dialog is not an AlertDialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /** Types [value] into the open input dialog and saves it. */
    fun enter(value: String) {
        val dialog = dialog()
        // Finds the dialog's input through AppHost.field; the non-null assertion fails if the
        // dialog has none.
        AppHost.field(dialog.window!!.decorView)!!.setText(value)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets the app apply the saved value before the test reads the screen.
        AppHost.settle()
    }

    /** Picks item [index] in the open choice dialog and saves it. */
    fun choose(index: Int) {
        val dialog = dialog()
        // Checks the item in the list view, so the positive button saves that index as the choice.
        dialog.listView.setItemChecked(index, true)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.settle()
    }

    /** The message of the open message dialog, closed with OK. */
    fun message(): String {
        val dialog = dialog()
        // Reads the text before pressing OK, because closing the dialog comes next.
        val text = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.settle()
        return text
    }

    /** Leaves the screen, back to the settings tab, and writes the settings to the modem. */
    fun leaveAndWrite(details: DeviceDetailsActivity) {
        // Goes back from the screen to the settings tab, where the write button is.
        details.onBackPressedDispatcher.onBackPressed()
        AppHost.settle()
        AppHost.tap(details.findViewById(R.id.button_write_settings))
        awaitWritten(details)
    }

    /** Waits for the write's result, which must be success, and closes it; nothing of the write runs on into the next test. */
    fun awaitWritten(details: Activity) {
        val title = details.getString(R.string.title_write_settings)
        // The dialog must hold exactly the title, the success message and OK; an error dialog with
        // the same title fails here.
        assertEquals(listOf(title, details.getString(R.string.msg_write_settings_success), "OK"), awaitDialog(title))
        ShadowDialog.getLatestDialog().dismiss()
    }

    /** The texts of the dialog on top, once it shows [title]. */
    fun awaitDialog(title: String, timeoutMillis: Long = 30_000): List<String> {
        // Waits until the latest dialog is showing and has a view with the title's text. A dialog
        // still on screen from an earlier step does not count unless it holds the title.
        AtmModem.await({ ShadowDialog.getLatestDialog()?.let { it.isShowing && AppHost.findText(it.window!!.decorView, title) != null } == true }, timeoutMillis)
        // The texts are read from that same latest dialog, in screen order.
        return AppHost.visibleTexts(ShadowDialog.getLatestDialog().window!!.decorView)
    }
}
