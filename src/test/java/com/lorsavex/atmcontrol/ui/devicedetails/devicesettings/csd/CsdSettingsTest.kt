/*
 * Checks the CSD screen from the app's start. It picks an interface, switches CSD off, goes back
 * and in again to see the state kept, then writes and checks the two values the modem receives.
 * The interface chosen while CSD was on is still written after CSD is switched off.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.csd

import android.view.View
import android.widget.TextView
import com.lorsavex.atmcontrol.AppHost
import com.lorsavex.atmcontrol.Modems
import com.lorsavex.atmcontrol.R
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.SettingsScreens
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.SettingsScreens.choose
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.SettingsScreens.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Issue 11: CSD on or off and its interface, from the app's start to write settings. */
@RunWith(RobolectricTestRunner::class)
class CsdSettingsTest {
    /**
     * Closes the modem session after every test, even a failed one.
     */
    @After
    fun endSession() = Modems.endSession()

    @Test
    fun csdSettingsAreKeptAndWritten() {
        val modem = Modems.saved("ATM31_0002", "00:11:22:33:44:02")
        val details = SettingsScreens.open(modem, R.id.button_csd_settings)
        // Choice index 1 shows as RS-232 and is written as 1 to CSD_INTF.
        tap(details, R.id.linear_csd_interface); choose(1)
        assertEquals("RS-232", details.findViewById<TextView>(R.id.text_csd_interface).text)
        tap(details, R.id.linear_switch_csd_enable)
        // With CSD off, the interface row is disabled.
        assertFalse(details.findViewById<View>(R.id.linear_csd_interface).isEnabled)

        // Kept on leaving: the screen opens again with CSD off.
        details.onBackPressedDispatcher.onBackPressed()
        AppHost.settle()
        AppHost.tap(details.findViewById(R.id.button_csd_settings))
        assertFalse(details.findViewById<View>(R.id.linear_csd_interface).isEnabled)

        SettingsScreens.leaveAndWrite(details)
        // CSD off is written as 0.
        assertEquals("0", modem.get("CSD_SET"))
        assertEquals("1", modem.get("CSD_INTF"))
    }
}
