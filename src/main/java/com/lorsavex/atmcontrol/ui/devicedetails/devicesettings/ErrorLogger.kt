/*
 * Logs each error it receives; it serves as the software update watcher's error handler.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings

import com.lorsavex.atmcontrol.util.logging.Logger
import io.reactivex.functions.Consumer

object ErrorLogger : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Logger.error(error)
    }
}
