/*
 * Handler for retryWhen. It moves each upstream error onto the given scheduler and passes it to
 * TimeoutRetryHandler, which decides whether the command run resubscribes or ends. The fields
 * share the view model's retry counter, index and command list.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Scheduler
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref

class RetryOnTimeout(
    internal val viewModel: DeviceSettingsViewModel,
    internal val retries: Ref.IntRef,
    internal val index: Ref.IntRef,
    internal val commands: List<String>,
    internal val onDone: (Boolean) -> Unit,
    private val scheduler: Scheduler
) : Function<Observable<Throwable>, ObservableSource<*>> {
    override fun apply(errors: Observable<Throwable>): ObservableSource<*> {
        return errors
            .observeOn(scheduler)
            .flatMap(TimeoutRetryHandler(this))
    }
}
