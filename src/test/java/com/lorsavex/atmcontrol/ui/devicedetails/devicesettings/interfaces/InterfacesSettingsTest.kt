/*
 * Checks the RS-485 and RS-232 port screen from the app's start. It turns off the RS-485 switch,
 * sets data bits, parity, capture time and packet size for each port, and sets baud rate and
 * handshaking on RS-232. Then it writes, and checks the mode, per-port settings, capture times and
 * packet sizes the modem receives. It also checks that 7 data bits lock the RS-485 parity and that
 * tapping parity then shows a message.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.interfaces

import android.widget.TextView
import com.kyleduo.switchbutton.SwitchButton
import com.lorsavex.atmcontrol.Modems
import com.lorsavex.atmcontrol.R
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.SettingsScreens
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.SettingsScreens.choose
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.SettingsScreens.enter
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.SettingsScreens.message
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.SettingsScreens.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Issue 11: the RS-485 and RS-232 ports, from the app's start to write settings. */
@RunWith(RobolectricTestRunner::class)
class InterfacesSettingsTest {
    /**
     * Closes the modem session after every test, even a failed one.
     */
    @After
    fun endSession() = Modems.endSession()

    @Test
    fun portSettingsAreKeptAndWritten() {
        val modem = Modems.saved("ATM31_0002", "00:11:22:33:44:02")
        val details = SettingsScreens.open(modem, R.id.button_interfaces_settings)
        tap(details, R.id.linear_switch_485)
        // The row tap must uncheck the RS-485 switch.
        assertFalse(details.findViewById<SwitchButton>(R.id.switch_485).isChecked)
        // With 7 data bits the parity is fixed.
        tap(details, R.id.linear_data_bits_485); choose(0)
        assertEquals("Even", details.findViewById<TextView>(R.id.text_parity_485).text)
        tap(details, R.id.linear_parity_485)
        // With 7 data bits, tapping parity shows only this message and leaves parity unchanged.
        assertEquals(details.getString(R.string.msg_only_one_option_with_data_bits_7), message())
        tap(details, R.id.linear_capture_time_485); enter("300")
        tap(details, R.id.linear_packet_limit_485); enter("1480")

        tap(details, R.id.linear_baud_rate_232); choose(4)
        tap(details, R.id.linear_stop_bits_232); choose(2)
        tap(details, R.id.linear_parity_232); choose(2)
        tap(details, R.id.linear_handshaking); choose(1)
        tap(details, R.id.linear_capture_time_232); enter("2500")
        tap(details, R.id.linear_packet_limit_232); enter("512")
        // Choice index 4 shows as 9600 and index 1 as CTS/RTS.
        assertEquals("9600", details.findViewById<TextView>(R.id.text_baud_rate_232).text)
        assertEquals("CTS/RTS", details.findViewById<TextView>(R.id.text_handshaking).text)

        SettingsScreens.leaveAndWrite(details)
        // With the RS-485 switch off, the mode written is 1.
        assertEquals("1", modem.get("PORT_MODE"))
        assertEquals("5,0,0,3,0", modem.get("PORT_SET0"))
        // The RS-232 choices are written as list indexes, the baud rate at index 4 among them, not
        // as the shown texts.
        assertEquals("4,1,2,2,1", modem.get("PORT_SET1"))
        assertEquals("300", modem.get("PORT_CAPT0"))
        assertEquals("2500", modem.get("PORT_CAPT1"))
        // Entered capture times and packet sizes are written as typed, port 0 for RS-485 and port
        // 1 for RS-232.
        assertEquals("1480", modem.get("PORT_DSIZE0"))
        assertEquals("512", modem.get("PORT_DSIZE1"))
    }
}
