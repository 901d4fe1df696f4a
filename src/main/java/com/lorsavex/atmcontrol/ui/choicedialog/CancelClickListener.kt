/*
 * Click listener for the cancel button that does nothing, so the click only dismisses the dialog.
 */
package com.lorsavex.atmcontrol.ui.choicedialog

import android.content.DialogInterface

object CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        //Nothing here
    }
}
