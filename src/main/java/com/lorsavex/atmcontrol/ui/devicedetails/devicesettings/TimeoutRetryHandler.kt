/*
 * Decides, for each error in a command run, whether the run goes on. A timeout sends the next
 * command and resubscribes, for up to two timeouts per run. Any other error ends the run with that
 * error.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings

import com.lorsavex.atmcontrol.util.logging.Logger
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.exceptions.Exceptions
import io.reactivex.functions.Function
import java.util.concurrent.TimeoutException

class TimeoutRetryHandler(private val retry: RetryOnTimeout) :
    Function<Throwable, ObservableSource<out String>> {

    override fun apply(error: Throwable): ObservableSource<out String> {
        return when (error) {
            is TimeoutException -> {
                retry.retries.element += 1
                // retries is never reset during a run, so the third timeout ends it. index already
                // points past the unanswered command, so the next command is the one sent.
                if (retry.index.element < retry.commands.size && retry.retries.element <= 2) {
                    retry.viewModel.sendSettingCommand(retry.commands[retry.index.element++])
                    Observable.just("No answer")
                } else {
                    retry.onDone(false)
                    // The run has ended, so nothing is emitted and the stream is not resubscribed.
                    Observable.empty<String>()
                }
            }
            else -> {
                Logger.error("retryWhen: exception", error)
                throw Exceptions.propagate(error)
            }
        }
    }
}
