/*
 * Listener for the save button that passes the row checked in the dialog's list to the callback.
 */
package com.lorsavex.atmcontrol.ui.choicedialog

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

class SaveClickListener(
    private val onSaveClicked: (position: Int) -> Unit
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The cast requires an androidx AlertDialog. checkedItemPosition is -1 if no row is
        // checked.
        val view = (dialog as AlertDialog).listView
        onSaveClicked(view.checkedItemPosition)
    }
}
