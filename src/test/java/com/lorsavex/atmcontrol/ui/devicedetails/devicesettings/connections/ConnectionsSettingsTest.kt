/*
 * Tests the connections screen, with one pager page per connection, and the per-client screen it
 * opens. Choices are made through SettingsScreens on the rows, dialogs and pager pages. Each test
 * then checks the screen after going back and in again, or writes to the modem and checks the
 * values the modem received. A test can also fill the settings preferences first to start from a
 * given state.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.connections

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.kyleduo.switchbutton.SwitchButton
import com.lorsavex.atmcontrol.AppHost
import com.lorsavex.atmcontrol.Modems
import com.lorsavex.atmcontrol.R
import com.lorsavex.atmcontrol.appInstance
import com.lorsavex.atmcontrol.prefs.api.SettingsPrefs
import com.lorsavex.atmcontrol.ui.devicedetails.DeviceDetailsActivity
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.SettingsScreens
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.SettingsScreens.choose
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.SettingsScreens.enter
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.SettingsScreens.message
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.SettingsScreens.screen
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.SettingsScreens.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Issue 10: the connections screen and client N's screen, from the app's start to write settings. */
@RunWith(RobolectricTestRunner::class)
class ConnectionsSettingsTest {
    /**
     * Closes the modem session after every test, even a failed one.
     */
    @After
    fun endSession() = Modems.endSession()

    private fun modem() = Modems.saved("ATM31_0002", "00:11:22:33:44:02")

    /** Shows page [index] of the connections and returns its view. */
    private fun page(details: DeviceDetailsActivity, index: Int): View {
        // Moves the pager to the page first, then settles so its view is built and can be found by
        // tag.
        val pager = details.findViewById<ViewPager>(R.id.view_pager_connections)
        pager.currentItem = index
        AppHost.settle()
        // Each page's view is tagged connectionView plus its index.
        return pager.findViewWithTag("connectionView$index")
    }

    @Test
    fun connectionsAndServerAreKeptAndWritten() {
        // SRV_RCCNT starts at 0, so no connection acts as server.
        val modem = modem().set("SRV_RCCNT", "0")
        val details = SettingsScreens.open(modem, R.id.button_connections_settings)
        // No connection works as server, so the server rows are off.
        assertFalse(details.findViewById<View>(R.id.linear_server_port).isEnabled)
        // Switches on connection 1, which is written as a client, value 1 in CLNT_SET1.
        AppHost.tap(page(details, 0).findViewById(R.id.switch_enable_connection_container))
        page(details, 2).run {
            AppHost.tap(findViewById(R.id.switch_enable_connection_container))
            // Connection 3 becomes a server, which must disable its client settings button and is
            // written as 2 in CLNT_SET3.
            AppHost.tap(findViewById<RadioButton>(R.id.connections_server_rb))
            assertFalse(findViewById<View>(R.id.connections_client_settings_b).isEnabled)
        }
        tap(details, R.id.linear_server_port)
        enter("7001")
        tap(details, R.id.linear_server_interface)
        // Choice index 1 shows as RS-232 and is written as 1 to SRV_INTF0.
        choose(1)
        assertEquals("RS-232", details.findViewById<TextView>(R.id.text_server_interface_content).text)

        // Leaving keeps the choices: back on the screen, the pages show them again.
        details.onBackPressedDispatcher.onBackPressed()
        AppHost.settle()
        // Opening the screen again must show the switch and radio button as they were left.
        AppHost.tap(details.findViewById(R.id.button_connections_settings))
        assertTrue(page(details, 0).findViewById<SwitchButton>(R.id.switch_enable_connection).isChecked)
        assertTrue(page(details, 2).findViewById<RadioButton>(R.id.connections_server_rb).isChecked)

        SettingsScreens.leaveAndWrite(details)
        // Connection 2 was never touched and stays 0,0,0,0.
        assertEquals("1,0,0,0", modem.get("CLNT_SET1"))
        assertEquals("0,0,0,0", modem.get("CLNT_SET2"))
        assertEquals("2,0,0,0", modem.get("CLNT_SET3"))
        // One connection, connection 3, is a server, so the count written is 1.
        assertEquals("1", modem.get("SRV_RCCNT"))
        assertEquals("7001", modem.get("SRV_PORT"))
        assertEquals("1", modem.get("SRV_INTF0"))
    }

    @Test
    fun clientSettingsAreKeptAndWritten() {
        val modem = modem()
        val details = SettingsScreens.open(modem, R.id.button_connections_settings)
        // Switches on connection 3, then opens its client screen.
        page(details, 2).run {
            AppHost.tap(findViewById(R.id.switch_enable_connection_container))
            AppHost.tap(findViewById(R.id.connections_client_settings_b))
        }
        assertEquals("Client 3", details.supportActionBar!!.title)
        tap(details, R.id.linear_main_host); enter("example.net")
        tap(details, R.id.linear_main_port); enter("5100")
        // The reserve host row is off until the reserve state row below is tapped.
        assertFalse(screen(details).requireView().findViewById<View>(R.id.linear_reserve_host).isEnabled)
        tap(details, R.id.linear_reserve_state)
        tap(details, R.id.linear_reserve_host); enter("10.1.1.1")
        tap(details, R.id.linear_reserve_port); enter("5200")
        // Tapping encapsulation toggles it; it has no dialog.
        tap(details, R.id.linear_encapsulation)
        tap(details, R.id.linear_interface); choose(1)
        tap(details, R.id.linear_protocol); choose(2)
        val shown = AppHost.visibleTexts(screen(details).requireView())
        // Keeps only the entered values, in screen order, so other row texts do not matter.
        assertEquals(listOf("example.net", "5100", "10.1.1.1", "5200", "RS-232", "User protocol"),
            shown.filter { it in setOf("example.net", "5100", "10.1.1.1", "5200", "RS-232", "User protocol") })

        // The first back goes from client 3 to the connections; leaveAndWrite's back then goes to
        // the settings tab.
        details.onBackPressedDispatcher.onBackPressed() // to the connections, then write
        AppHost.settle()
        SettingsScreens.leaveAndWrite(details)
        // Host and port are written together, separated by a comma, under the client's number.
        assertEquals("example.net,5100", modem.get("CLNT_IPP3"))
        assertEquals("10.1.1.1,5200", modem.get("CLNT_RSV3"))
        // Connection 3's settings after enabling it and turning on the reserve and encapsulation.
        assertEquals("1,1,1,1", modem.get("CLNT_SET3"))
        // The protocol is written as the picked index, 2.
        assertEquals("2", modem.get("CLNT_PRTCL3"))
    }

    @Test
    fun parallelPortsLeaveTheInterfacesFixed() {
        // Client 1 and the server on both ports, as a read from a modem in parallel mode leaves them.
        appInstance<SettingsPrefs>().run { setIcon("1,0,0,2"); setQueue("2") }
        val details = SettingsScreens.open(modem(), R.id.button_connections_settings)
        val parallel = details.getString(R.string.msg_port_parallel_mode_enabled)
        // Both ports are in use, so the server interface shows them together.
        assertEquals("RS-485 + RS-232", details.findViewById<TextView>(R.id.text_server_interface_content).text)
        tap(details, R.id.linear_server_interface)
        // Tapping the interface row shows the parallel-mode message instead of a choice list.
        assertEquals(parallel, message())
        // Client 1's interface is fixed the same way.
        AppHost.tap(page(details, 0).findViewById(R.id.connections_client_settings_b))
        tap(details, R.id.linear_interface)
        assertEquals(parallel, message())
    }
}
