/*
 * Copies client N's stored values into MutableLiveData at construction. The setters and bound
 * views change only these copies, and saveSettings writes them all back, so leaving without
 * calling it discards the edits. Host and port are split at the last comma of the stored pair and
 * joined again on save. The flags list always has at least four entries because getClientSet pads
 * it, so indices 1 to 3 are safe.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.connections.client

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorsavex.atmcontrol.prefs.api.SettingsPrefs
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.connections.getClientIpp
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.connections.getClientProtocol
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.connections.getClientRsv
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.connections.getClientSet
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.connections.setClientIpp
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.connections.setClientProtocol
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.connections.setClientRsv
import com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.connections.setClientSet

/**
 * Working copy of client N's settings: main and reserve "host,port" (CLNT_IPPn, CLNT_RSVn), the
 * reserve, encapsulation and interface fields of CLNT_SETn, and the protocol (CLNT_PRTCLn).
 * saveSettings stores them.
 */
class ClientSettingsViewModel(
    private val clientNumber: Int,
    private val preferences: SettingsPrefs
) : ViewModel() {

    private val main = preferences.getClientIpp(clientNumber)
    private val reserve = preferences.getClientRsv(clientNumber)
    private val flags = preferences.getClientSet(clientNumber)

    val mainHost = MutableLiveData(main.substringBeforeLast(","))
    val mainPort = MutableLiveData(main.substringAfterLast(",", "0"))
    val reserveHost = MutableLiveData(reserve.substringBeforeLast(","))
    val reservePort = MutableLiveData(reserve.substringAfterLast(",", "0"))
    val reserveState = MutableLiveData(flags[1])
    val encapsulation = MutableLiveData(flags[2])
    val interfaceLive = MutableLiveData(flags[3])
    val protocol = MutableLiveData(preferences.getClientProtocol(clientNumber))

    /**
     * Exposes the interface index read-only; changes go through setInterface.
     */
    fun getInterface(): LiveData<String> = interfaceLive

    fun setMainHost(host: String) {
        // These setters use setValue, which LiveData only allows on the main thread.
        mainHost.value = host
    }

    fun setMainPort(port: String) {
        mainPort.value = port
    }

    fun setReserveHost(host: String) {
        reserveHost.value = host
    }

    fun setReservePort(port: String) {
        reservePort.value = port
    }

    /** Reserve server on or off. */
    fun setReserveEnabled(enabled: Boolean) {
        reserveState.value = if (enabled) "1" else "0"
    }

    /** Encapsulation on or off. */
    fun setEncapsulationEnabled(enabled: Boolean) {
        encapsulation.value = if (enabled) "1" else "0"
    }

    /** The InterfaceType index. */
    fun setInterface(index: Int) {
        interfaceLive.value = index.toString()
    }

    /** The ProtocolType index. */
    fun setProtocol(index: Int) {
        protocol.value = index.toString()
    }

    fun saveSettings() {
        // Host and port are joined with one comma, the inverse of the split above. A host that
        // itself contains a comma still reads back intact, because the split is at the last comma.
        preferences.setClientIpp(clientNumber, "${mainHost.value},${mainPort.value}")
        preferences.setClientRsv(clientNumber, "${reserveHost.value},${reservePort.value}")
        // The mode field is the connections screen's; it is read again so that its change stays.
        val fields = preferences.getClientSet(clientNumber).toMutableList()
        fields[1] = reserveState.value!!
        fields[2] = encapsulation.value!!
        fields[3] = interfaceLive.value!!
        preferences.setClientSet(clientNumber, fields)
        preferences.setClientProtocol(clientNumber, protocol.value!!)
    }
}
