/*
 * Turns each raw answer from the device stream into an observable of its lines. It hands
 * AnswerEmitter the view model, the read flag, the shared command index, the command list and the
 * completion callback.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref

class AnswerMapper(
    internal val viewModel: DeviceSettingsViewModel,
    internal val withErrors: Boolean,
    internal val index: Ref.IntRef,
    internal val commands: List<String>,
    internal val onDone: (Boolean) -> Unit
) : Function<String, ObservableSource<String>> {
    override fun apply(answer: String): ObservableSource<String> {
        return Observable.create(AnswerEmitter(this, answer))
    }
}
