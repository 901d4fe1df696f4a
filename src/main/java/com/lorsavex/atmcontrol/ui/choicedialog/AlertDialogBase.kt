/*
 * Turns a subclass's builder into a dialog. build() goes through the overridable create(), so a
 * subclass that overrides create() also changes what build() returns.
 */
package com.lorsavex.atmcontrol.ui.choicedialog

import androidx.appcompat.app.AlertDialog

/**
 * Base of the app's dialog builders: a subclass fills an AlertDialog.Builder, and create() or
 * build() makes the dialog from it, ready for show().
 */
abstract class AlertDialogBase {

    abstract fun getBuilder(): AlertDialog.Builder

    open fun create(): AlertDialog = getBuilder().create()

    fun build(): AlertDialog = create()
}
