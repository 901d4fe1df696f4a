/*
 * Stores the title, message, button texts and positive action through setters. getBuilder turns
 * them into a new AlertDialog.Builder each time it is called. Values set after create() or build()
 * do not reach a dialog that has already been made.
 */
package com.lorsavex.atmcontrol.ui.choicedialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * A message with a positive button that runs the given action, and an optional negative button
 * that only closes the dialog. Several setters stand under two or more names, as their callers
 * use them.
 */
class MessageDialogBuilder(private val context: Context) : AlertDialogBase() {
    private var title: String? = null
    private var message: String? = null
    private var positiveText: String? = null
    private var negativeText: String? = null
    /**
     * Does nothing by default, so the positive button then only closes the dialog.
     */
    private var positiveAction: () -> Unit = {}
    /**
     * True by default, so a back press closes the dialog without running any action.
     */
    private var cancelable = true

    fun setTitle(title: String) {
        this.title = title
    }

    fun title(title: String) = setTitle(title)

    fun setMessage(message: String) {
        this.message = message
    }

    fun description(message: String) = setMessage(message)

    fun setPositiveText(text: String) {
        positiveText = text
    }

    fun setPositiveButton(text: String) = setPositiveText(text)

    fun positiveButton(text: String) = setPositiveText(text)

    fun setNegativeText(text: String) {
        negativeText = text
    }

    fun setOnPositiveClick(action: () -> Unit) {
        positiveAction = action
    }

    fun setOnConfirm(action: () -> Unit) = setOnPositiveClick(action)

    fun setPositiveAction(action: () -> Unit) = setOnPositiveClick(action)

    fun setPositiveListener(action: () -> Unit) = setOnPositiveClick(action)

    fun doOnOk(action: () -> Unit) = setOnPositiveClick(action)

    fun setCancelable(cancelable: Boolean) {
        this.cancelable = cancelable
    }

    override fun getBuilder(): AlertDialog.Builder {
        // Without a set text, the positive button uses the platform OK label. AlertDialog closes
        // the dialog after the action runs.
        val builder = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(cancelable)
            .setPositiveButton(positiveText ?: context.getString(android.R.string.ok)) { _, _ ->
                positiveAction()
            }
        // The negative button exists only when a text for it was set.
        negativeText?.let { builder.setNegativeButton(it, CancelClickListener) }
        return builder
    }
}
