/*
 * Sets up a single-choice AlertDialog on one shared builder. Items are string resource ids that
 * are resolved to labels, and the row whose label matches a TextView's current text starts
 * checked. On save, the checked row's position goes to a callback, and getBuilder hands the
 * configured builder to the base class.
 */
package com.lorsavex.atmcontrol.ui.choicedialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.lorsavex.atmcontrol.R

class ChoiceDialog(val context: Context) : AlertDialogBase() {
    private val view by lazy {
        LayoutInflater.from(context).inflate(android.R.layout.select_dialog_singlechoice, null)
    }
    private val builder: AlertDialog.Builder = AlertDialog.Builder(context)

    fun setTitle(title: String) {
        builder.setTitle(title)
    }

    fun setSaveListener(onSaveClicked: (position: Int) -> Unit) {
        builder.apply {
            setPositiveButton(R.string.button_dialog_save, SaveClickListener(onSaveClicked))
            // Calling this adds both buttons, cancel as well as save.
            setNegativeButton(android.R.string.cancel, CancelClickListener)
        }
    }

    private fun resolveLabels(items: Array<out Any>): MutableList<CharSequence> {
        return items.map {
            // Each item's toString must parse as an Int resource id, or toInt throws
            // NumberFormatException.
            context.getString(it.toString().toInt())
        }.toMutableList()
    }

    fun showSingleChoice(itemsA: Array<out Any>, tv: TextView) {
        val items = resolveLabels(itemsA)
        // Defaults to the first row when no label matches. If several labels match, the last one
        // wins.
        var checkedItem = 0
        val text = tv.text
        items.forEachIndexed { idx, label ->
            if (label == text) checkedItem = idx
        }
        val adapter = ArrayAdapter(context, R.layout.dialog_choose_item, items.toTypedArray())
        builder.setSingleChoiceItems(adapter, checkedItem, ChoiceClickListener)
    }

    fun setItems(items: Array<out Any>, tv: TextView) = showSingleChoice(items, tv)

    fun setOnItemSelectedListener(onSelected: (position: Int) -> Unit) = setSaveListener(onSelected)

    override fun getBuilder(): AlertDialog.Builder {
        return builder
    }
}
