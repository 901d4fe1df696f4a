/*
 * Chooses the answer timeout for the command at the shared index: 10 seconds for boot_set,
 * otherwise 5 seconds.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings

import kotlin.jvm.internal.Ref

class AnswerTimeout(
    private val commands: List<String>,
    private val index: Ref.IntRef
) {
    fun getTimeoutMillis(): Long {
        val delay: Long = if (commands[index.element] == "at\$boot_set\r") {
            10000
        } else {
            5000
        }

        return delay
    }
}
