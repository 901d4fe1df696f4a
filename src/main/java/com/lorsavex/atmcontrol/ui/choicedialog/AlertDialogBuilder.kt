/*
 * Setters only store values. getBuilder later creates the EditText and the builder from them, and
 * create() adds the Save handling once the dialog is shown. All setters must therefore run before
 * build() or create(), since a dialog already made does not see later changes. input is assigned
 * in getBuilder and read by the Save handler, which works because super.create() always calls
 * getBuilder first.
 */
package com.lorsavex.atmcontrol.ui.choicedialog

import android.content.Context
import android.content.DialogInterface
import android.text.InputFilter
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.lorsavex.atmcontrol.R

/**
 * A dialog with one input field and Save / Cancel. It takes numbers unless text input is turned
 * on; a set range bounds the number, and Save keeps the dialog open while the number lies outside
 * it. The save listener gets the entered text (the default value when the field is left empty).
 * Several setters stand under two or more names, as their callers use them.
 */
class AlertDialogBuilder(private val context: Context) : AlertDialogBase() {
    private var title: String? = null
    private var hint: String? = null
    private var value: String? = null
    private var defaultValue: String? = null
    private var textInput = false
    private var singleLine = false
    /**
     * 0 means no length limit, and only a positive value installs a LengthFilter.
     */
    private var maxLength = 0
    /**
     * Null means any number is accepted. The range is checked only for number input.
     */
    private var range: IntRange? = null
    /**
     * Does nothing by default, so Save without a listener just closes the dialog.
     */
    private var onSave: (String) -> Unit = {}
    private lateinit var input: EditText

    fun setTitle(title: String) {
        this.title = title
    }

    fun setHint(hint: String) {
        this.hint = hint
    }

    fun enableTextInput() {
        textInput = true
    }

    fun setTextInput() = enableTextInput()

    fun withTextInput() = enableTextInput()

    fun setSingleLine() {
        singleLine = true
    }

    fun setMaxLength(maxLength: Int) {
        this.maxLength = maxLength
    }

    fun setRange(min: Int, max: Int) {
        range = min..max
    }

    fun setValue(value: String?) {
        this.value = value
    }

    fun setText(value: String?) = setValue(value)

    fun setCurrentValue(value: String?) = setValue(value)

    fun setNumber(value: String?) = setValue(value)

    fun setDefaultValue(value: String) {
        defaultValue = value
    }

    fun setSaveListener(listener: (String) -> Unit) {
        onSave = listener
    }

    fun setOnTextEntered(listener: (String) -> Unit) = setSaveListener(listener)

    fun setOnValueEnteredListener(listener: (String) -> Unit) = setSaveListener(listener)

    fun setOnValueEntered(listener: (String) -> Unit) = setSaveListener(listener)

    override fun getBuilder(): AlertDialog.Builder {
        input = EditText(context).apply {
            inputType = when {
                !textInput -> InputType.TYPE_CLASS_NUMBER
                singleLine -> InputType.TYPE_CLASS_TEXT
                else -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            }
            if (singleLine) setSingleLine()
            if (maxLength > 0) filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
            hint = this@AlertDialogBuilder.hint
            setText(value)
        }
        // Save gets no listener here, because the builder's own handler would always close the
        // dialog. create() installs the real handler. A null value leaves the field empty.
        return AlertDialog.Builder(context)
            .setTitle(title)
            .setView(input)
            .setPositiveButton(R.string.button_dialog_save, null)
            .setNegativeButton(android.R.string.cancel, CancelClickListener)
    }

    override fun create(): AlertDialog {
        val dialog = super.create()
        // The Save click is taken over once shown, so that an out-of-range number keeps it open.
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                // For example, with range 1..10 and default "5": an empty field saves "5", "12"
                // shows the error 1…10 and keeps the dialog open, and text that is not a number is
                // refused in the same way.
                val text = input.text.toString().ifEmpty { defaultValue ?: "" }
                val number = text.toIntOrNull()
                val bounds = range
                // Text input skips the range check, so after enableTextInput any text is saved
                // even if a range was set.
                if (!textInput && bounds != null && (number == null || number !in bounds)) {
                    input.error = "${bounds.first}…${bounds.last}"
                } else {
                    onSave(text)
                    dialog.dismiss()
                }
            }
        }
        return dialog
    }
}
