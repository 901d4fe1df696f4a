/*
 * Gives Kotlin callers top-level forms of the hex and shared-preference helpers, each delegating
 * straight to HexKt or PrefsKt.
 */
@file:JvmName("Interop")

package com.lorsavex.atmcontrol.util

/*
 * Kotlin forms of the helpers whose bodies live in the Java facades HexKt and PrefsKt, under the
 * names the Kotlin files import.
 */

fun toHex(bytes: ByteArray): String = HexKt.toHex(bytes)

/**
 * Read once when the Interop class loads, so every user shares the same Regex.
 */
val lineBreakRegex: Regex = HexKt.lineBreakRegex()

fun SharedPrefLiveData<String>.getData(): String = PrefsKt.getData(this)
