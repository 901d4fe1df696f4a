@file:JvmName("DeviceFactory")

package com.lorsavex.atmcontrol.data.local.db.device

/**
 * Kotlin callers build a Device with named and default arguments, which the Java class cannot
 * take: the details read from the device stay null and the password is the factory default.
 */
fun Device(btAddress: String, btName: String, description: String? = null, password: String = "5492") =
    Device(btAddress, btName, null, null, null, description, null, password)
