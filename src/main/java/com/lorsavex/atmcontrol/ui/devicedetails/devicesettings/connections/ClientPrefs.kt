/*
 * Extension functions on SettingsPrefs that turn a client number into the matching store member,
 * so the screens can address each client by number. Each get/set pair is a when over n, and every
 * number outside 1 to 4, such as 0 or 6, falls to the else branch. @file:JvmName gives Java
 * callers the class name ClientPrefs.
 */
@file:JvmName("ClientPrefs")

package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.connections

import com.lorsavex.atmcontrol.prefs.api.SettingsPrefs
import com.lorsavex.atmcontrol.util.getData

/*
 * The settings keys of client n (1 to 5), on the store members that read and write them; write
 * settings sends the same keys.
 */

/** CLNT_SETn: "mode,reserve,encapsulation,interface"; mode "0" off, "1" client, "2" server. */
fun SettingsPrefs.getClientSet(n: Int): List<String> {
    val fields = when (n) {
        1 -> locale
        2 -> vendor
        3 -> secret
        4 -> hint
        else -> emailAddress
    }.split(",").toMutableList()
    // Pads the list to at least four fields so callers can index 1 to 3 without a bounds check.
    // For example, "1,0" becomes [1, 0, 0, 0] and an empty value becomes ["", 0, 0, 0]. Extra
    // fields are kept.
    while (fields.size < 4) fields.add("0")
    return fields
}

fun SettingsPrefs.setClientSet(n: Int, fields: List<String>) {
    // The fields are joined back with commas in list order, so field 0 stays the mode.
    val value = fields.joinToString(",")
    when (n) {
        1 -> setIcon(value)
        2 -> setLocation(value)
        3 -> setEmail(value)
        4 -> setWallet(value)
        else -> setCountry(value)
    }
}

/** CLNT_IPPn: "host,port" of the main server. */
fun SettingsPrefs.getClientIpp(n: Int): String = when (n) {
    1 -> observeJournal()
    2 -> observeMessage()
    3 -> observeZip()
    4 -> observeVersion()
    else -> observeMode()
}.getData()

fun SettingsPrefs.setClientIpp(n: Int, value: String) = when (n) {
    1 -> setYearText(value)
    2 -> setSession(value)
    3 -> setVendorId(value)
    4 -> setZone(value)
    else -> setLastSync(value)
}

/** CLNT_RSVn: "host,port" of the reserve server. */
fun SettingsPrefs.getClientRsv(n: Int): String = when (n) {
    1 -> observeUuid()
    2 -> observeOwner()
    3 -> observeRegion()
    4 -> observeAlarms()
    else -> observePath()
}.getData()

fun SettingsPrefs.setClientRsv(n: Int, value: String) = when (n) {
    1 -> setPort(value)
    2 -> setJobTitle(value)
    3 -> setLabel(value)
    4 -> setMode(value)
    else -> setVersion(value)
}

/** CLNT_PRTCLn: the ClientSettingsFragment.ProtocolType index. */
fun SettingsPrefs.getClientProtocol(n: Int): String = when (n) {
    1 -> wallet
    2 -> apiKey
    3 -> imageUrl
    4 -> country
    else -> token
}

fun SettingsPrefs.setClientProtocol(n: Int, value: String) = when (n) {
    1 -> setTheme(value)
    2 -> setHost(value)
    3 -> setGreeting(value)
    4 -> setHint(value)
    else -> setProtocol5(value)
}
