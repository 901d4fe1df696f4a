package com.lorsavex.atmcontrol.ui.choicedialog

import android.content.DialogInterface
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import com.lorsavex.atmcontrol.AppHost
import com.lorsavex.atmcontrol.closeAppDatabase
import com.lorsavex.atmcontrol.AppHost.settle
import com.lorsavex.atmcontrol.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The dialogs the settings screens are built from, shown over the app's first screen. */
@RunWith(RobolectricTestRunner::class)
class DialogToolkitTest {
    @After
    fun closeDatabase() = closeAppDatabase()

    private enum class Choice(private val label: Int) {
        FIRST(R.string.button_dialog_save), SECOND(R.string.title_help);

        override fun toString() = label.toString()
    }

    @Test
    fun numberModeKeepsToItsRangeAndTextModeToItsLength() {
        val screen = AppHost.start()
        val saved = mutableListOf<String>()
        val number = AlertDialogBuilder(screen).apply {
            setRange(0, 255)
            setNumber("5")
            setDefaultValue("0")
            setOnValueEnteredListener { saved += it }
        }.create().apply { show() }
        settle()
        val input = findEditText(number)
        assertEquals("5", input.text.toString())
        input.setText("300")
        number.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(number.isShowing)
        input.setText("")
        number.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertFalse(number.isShowing)

        val text = AlertDialogBuilder(screen).apply {
            withTextInput()
            setSingleLine()
            setMaxLength(4)
            setSaveListener { saved += it }
        }.build().apply { show() }
        settle()
        findEditText(text).setText("Boiler room")
        text.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(listOf("0", "Boil"), saved)
    }

    @Test
    fun messageRunsItsActionAndChoiceSavesTheCheckedRow() {
        val screen = AppHost.start()
        var confirmed = false
        val message = MessageDialogBuilder(screen).apply {
            title("Title")
            description("Message")
            setNegativeText("No")
            doOnOk { confirmed = true }
        }.build().apply { show() }
        settle()
        message.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        assertTrue(confirmed)

        var chosen = -1
        val shown = TextView(screen).apply { text = screen.getString(R.string.title_help) }
        val choice = ChoiceDialog(ContextThemeWrapper(screen, R.style.AlertDialogCustom)).apply {
            setItems(Choice.values(), shown)
            setOnItemSelectedListener { chosen = it }
        }.create().apply { show() }
        settle()
        assertEquals(1, choice.listView.checkedItemPosition)
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        assertEquals(1, chosen)
    }

    private fun findEditText(dialog: androidx.appcompat.app.AlertDialog): EditText {
        fun find(view: android.view.View): EditText? = when (view) {
            is EditText -> view
            is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        return find(dialog.window!!.decorView)!!
    }
}
