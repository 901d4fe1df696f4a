/*
 * Ignores list taps. The list itself keeps the checked row, which is read when save is pressed.
 */
package com.lorsavex.atmcontrol.ui.choicedialog

import android.content.DialogInterface

object ChoiceClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {}
}
