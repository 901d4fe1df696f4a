/*
 * Splits one raw device answer into non-empty lines, logs each in the view model's sentCommands
 * and emits it. During reads, lines holding both ^ and : are also stored in settingsMap.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings

import com.lorsavex.atmcontrol.util.lineBreakRegex
import com.lorsavex.atmcontrol.util.logging.Logger
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class AnswerEmitter(
    private val mapper: AnswerMapper,
    private val answer: String
) : ObservableOnSubscribe<String> {

    override fun subscribe(emitter: ObservableEmitter<String>) {
        val newAnswer = answer.split(lineBreakRegex).filter { it.isNotEmpty() }

        for (element in newAnswer) {
            if (mapper.withErrors && element.contains("^") && element.contains(":")) {
                val parameter = element.split(":")
                // Only the text between the first and second colon is kept, so ^ABC:1:2 stores 1
                // under ^ABC.
                mapper.viewModel.settingsMap[parameter[0]] = parameter[1]
            }

            mapper.viewModel.sentCommands.add(element)
            Logger.debug("Device setting answer: $element")

            if (mapper.index.element <= mapper.commands.size) {
                emitter.onNext(element)
            } else {
                mapper.onDone(true)
            }
        }
    }
}
