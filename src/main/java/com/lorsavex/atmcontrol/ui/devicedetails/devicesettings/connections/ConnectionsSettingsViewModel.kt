/*
 * Reads each client's mode once, at construction, into two flag arrays that the screen changes
 * through setEnabled and setClientMode. Each change recounts the server connections straight away,
 * while the modes themselves reach the preferences only in saveSettings. Indices run from 0 to 4;
 * any other index throws ArrayIndexOutOfBoundsException.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.connections

import androidx.lifecycle.ViewModel
import com.lorsavex.atmcontrol.prefs.api.SettingsPrefs
import com.lorsavex.atmcontrol.util.SharedPrefLiveData

/**
 * The five connections (page i is client i + 1) and the server. Enabled state and client/server
 * mode are kept here and go to the first field of CLNT_SETn in saveSettings; the server values are
 * stored at once, as the bound views show them straight from the preferences.
 */
class ConnectionsSettingsViewModel(private val preferences: SettingsPrefs) : ViewModel() {

    /** SRV_RCCNT: how many connections work as server; "0" disables the server rows. */
    val serverCount: SharedPrefLiveData<String> = preferences.observeJobTitle()

    /** SRV_PORT */
    val serverPort: SharedPrefLiveData<String> = preferences.observeBadge()

    /** SRV_INTF0: the InterfaceType index, "2" when the ports work in parallel. */
    val serverInterface: SharedPrefLiveData<String> = preferences.observeTimeout()

    private val modes = Array(CONNECTIONS) { preferences.getClientSet(it + 1)[0] }
    /**
     * Mode "0" disables a connection, and any other value, including an unknown one, enables it. A
     * disabled connection starts in client mode, since only "2" clears clientMode.
     */
    private val enabled = BooleanArray(CONNECTIONS) { modes[it] != "0" }
    private val clientMode = BooleanArray(CONNECTIONS) { modes[it] != "2" }

    fun isConnectionEnabled(index: Int) = enabled[index]

    fun isClientMode(index: Int) = clientMode[index]

    fun setEnabled(index: Int, isEnabled: Boolean) {
        enabled[index] = isEnabled
        storeServerCount()
    }

    fun setClientMode(index: Int, isClient: Boolean) {
        clientMode[index] = isClient
        storeServerCount()
    }

    fun setServerPort(port: String) {
        preferences.setCookie(port)
    }

    fun setServerInterface(index: Int) {
        preferences.setQueue(index.toString())
    }

    private fun storeServerCount() {
        // Counts the connections that are both enabled and in server mode. Modes 1,0,2,1,2 give 2
        // (indices 2 and 4), and turning index 2 off then gives 1.
        preferences.setRoute((0 until CONNECTIONS).count { enabled[it] && !clientMode[it] }.toString())
    }

    fun saveSettings() {
        for (i in 0 until CONNECTIONS) {
            // The list is read fresh so that the other three fields, edited on the client screen,
            // are written back unchanged.
            val fields = preferences.getClientSet(i + 1).toMutableList()
            fields[0] = when {
                !enabled[i] -> "0"
                clientMode[i] -> "1"
                else -> "2"
            }
            preferences.setClientSet(i + 1, fields)
        }
    }

    companion object {
        const val CONNECTIONS = 5
    }
}
