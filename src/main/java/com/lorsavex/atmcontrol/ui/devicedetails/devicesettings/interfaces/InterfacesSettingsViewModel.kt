/*
 * Splits the stored port keys into one MutableLiveData per field at construction. The setters turn
 * list indices into strings, and saveSettings joins the PORT_SETn fields back in the same order.
 * The port-off bits live in the Int portMode; the enable setters change it and mirror it into
 * rs485State and rs232State as "1" for off and "0" for on. Nothing reaches the preferences until
 * saveSettings.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.interfaces

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorsavex.atmcontrol.prefs.api.SettingsPrefs
import com.lorsavex.atmcontrol.util.getData

/**
 * Working copy of the two serial ports, port 0 RS-485 and port 1 RS-232, on the keys
 * DeviceSettingsViewModel stores and sends: PORT_MODE (a bit per port that is off, bit 0 RS-485,
 * bit 1 RS-232), PORT_SETn ("baud rate,data bits,stop bits,parity,handshaking", each an index in
 * the lists of InterfacesSettingsFragment), PORT_CAPTn (capture time) and PORT_DSIZEn (packet
 * limit). saveSettings stores them.
 */
class InterfacesSettingsViewModel(private val preferences: SettingsPrefs) : ViewModel() {

    /**
     * A missing or non-numeric value reads as 0, which means both ports are on.
     */
    private var portMode = preferences.observeExtra().getData().toIntOrNull() ?: 0
    private val port485 = preferences.cookie
    private val port232 = preferences.yearText

    val rs485State = MutableLiveData(offBit(RS485))
    val baudRate485 = MutableLiveData(field(port485, 0))
    val dataBits485 = MutableLiveData(field(port485, 1))
    val stopBits485 = MutableLiveData(field(port485, 2))
    val parity485Options = MutableLiveData(field(port485, 3))
    /**
     * The RS-485 handshaking field has no setter or LiveData; it is kept as read and written back
     * unchanged.
     */
    private val flowControl485 = field(port485, 4)
    val captureTime485 = MutableLiveData(preferences.observeKeyboard().getData())
    val packetLimit485 = MutableLiveData(preferences.observeCountryName().getData())

    val rs232State = MutableLiveData(offBit(RS232))
    val baudRate232 = MutableLiveData(field(port232, 0))
    val dataBits232 = MutableLiveData(field(port232, 1))
    val stopBits232 = MutableLiveData(field(port232, 2))
    val parity232Options = MutableLiveData(field(port232, 3))
    val flowControl232 = MutableLiveData(field(port232, 4))
    val captureTime232 = MutableLiveData(preferences.observeHeader().getData())
    val packetLimit232 = MutableLiveData(preferences.observeTheme().getData())

    /**
     * Missing fields read as "0": for "3,1", index 4 gives "0". An empty stored value splits into
     * one empty field, so index 0 gives "" while indices 1 to 4 give "0".
     */
    private fun field(value: String, index: Int) = value.split(",").getOrElse(index) { "0" }

    /**
     * Reads one bit. With portMode 2 (binary 10), bit 0 gives "0" (RS-485 on) and bit 1 gives "1"
     * (RS-232 off).
     */
    private fun offBit(bit: Int) = ((portMode shr bit) and 1).toString()

    private fun setPortEnabled(bit: Int, enabled: Boolean, state: MutableLiveData<String>) {
        // Enabling clears the port's bit and disabling sets it, leaving the other bit alone. From
        // 3, enabling RS-232 (bit 1) gives 1; disabling RS-485 (bit 0) after that keeps 1.
        portMode = if (enabled) portMode and (1 shl bit).inv() else portMode or (1 shl bit)
        state.value = offBit(bit)
    }

    /**
     * With 7 data bits (index 0) the port has one parity option, stored as "3" and shown as even;
     * with 8 data bits that option becomes a plain even parity again.
     */
    private fun setDataBits(index: Int, dataBits: MutableLiveData<String>, parity: MutableLiveData<String>) {
        dataBits.value = index.toString()
        // For example, parity "2" becomes "3" when data bits are set to index 0, and choosing 8
        // data bits afterwards gives "1", not the earlier "2". A parity other than "3" is left as
        // it was.
        if (index == 0) {
            parity.value = PARITY_DATA_BITS_7
        } else if (parity.value == PARITY_DATA_BITS_7) {
            parity.value = PARITY_EVEN
        }
    }

    fun setRs485Enabled(enabled: Boolean) = setPortEnabled(RS485, enabled, rs485State)

    fun setRs232Enabled(enabled: Boolean) = setPortEnabled(RS232, enabled, rs232State)

    fun setBaudRate485(index: Int) {
        baudRate485.value = index.toString()
    }

    fun setBaudRate232(index: Int) {
        baudRate232.value = index.toString()
    }

    fun setDataBits485(index: Int) = setDataBits(index, dataBits485, parity485Options)

    fun setDataBits232(index: Int) = setDataBits(index, dataBits232, parity232Options)

    fun setStopBits485(index: Int) {
        stopBits485.value = index.toString()
    }

    fun setStopBits232(index: Int) {
        stopBits232.value = index.toString()
    }

    fun setParity485(index: Int) {
        parity485Options.value = index.toString()
    }

    fun setParity232(index: Int) {
        parity232Options.value = index.toString()
    }

    fun setFlowControl232(index: Int) {
        flowControl232.value = index.toString()
    }

    /** Capture time, ms. */
    fun setCaptureTime485(value: String) {
        captureTime485.value = value
    }

    fun setCaptureTime232(value: String) {
        captureTime232.value = value
    }

    /** Packet limit, bytes. */
    fun setPacketLimit485(value: String) {
        packetLimit485.value = value
    }

    fun setPacketLimit232(value: String) {
        packetLimit232.value = value
    }

    fun saveSettings() {
        // The list order below is the PORT_SETn field order, baud rate first, and it must match
        // field indices 0 to 4 used at construction.
        preferences.setBadge(portMode.toString())
        preferences.setLocale(listOf(baudRate485.value, dataBits485.value, stopBits485.value,
            parity485Options.value, flowControl485).joinToString(","))
        preferences.setFooter(listOf(baudRate232.value, dataBits232.value, stopBits232.value,
            parity232Options.value, flowControl232.value).joinToString(","))
        // These four values are written as entered, with no range or number check.
        preferences.setImageUrl(captureTime485.value!!)
        preferences.setNote(captureTime232.value!!)
        preferences.setHeader(packetLimit485.value!!)
        preferences.setGroup(packetLimit232.value!!)
    }

    companion object {
        private const val RS485 = 0
        private const val RS232 = 1
        private const val PARITY_EVEN = "1"
        private const val PARITY_DATA_BITS_7 = "3"
    }
}
