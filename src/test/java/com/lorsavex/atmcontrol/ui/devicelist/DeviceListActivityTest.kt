/*
 * Starts the app through AppHost.start and checks the device list against rows saved into the
 * device table through DeviceDao. The screen is read through data binding: binding() takes the
 * binding of the content view's first child, and rows() takes the first visible text of each
 * RecyclerView child. Swipe and drag call the ItemTouchHelper callback directly, reached by
 * reflection, instead of simulating touches. Host state such as the GPS provider, Bluetooth
 * support and stored CSQ rows is set before or around the start, and the app database is closed
 * after every test.
 */
package com.lorsavex.atmcontrol.ui.devicelist

import android.app.Activity
import android.content.Intent
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ItemTouchHelper
import com.lorsavex.atmcontrol.AppHost
import com.lorsavex.atmcontrol.appInstance
import com.lorsavex.atmcontrol.closeAppDatabase
import com.lorsavex.atmcontrol.AppHost.io
import com.lorsavex.atmcontrol.AppHost.settle
import com.lorsavex.atmcontrol.AppHost.tap
import com.lorsavex.atmcontrol.R
import com.lorsavex.atmcontrol.data.local.db.csq.Csq
import com.lorsavex.atmcontrol.data.local.db.csq.CsqDao
import com.lorsavex.atmcontrol.data.local.db.device.Device
import com.lorsavex.atmcontrol.data.local.db.device.DeviceDao
import com.lorsavex.atmcontrol.databinding.DeviceListBinding
import com.lorsavex.atmcontrol.databinding.ItemDeviceListBinding
import com.lorsavex.atmcontrol.ui.devicedetails.DeviceDetailsActivity
import com.lorsavex.atmcontrol.ui.help.HelpActivity
import com.lorsavex.atmcontrol.ui.searchdevice.SearchDeviceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothAdapter
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The device list's jobs, each from the app's start. */
@RunWith(RobolectricTestRunner::class)
class DeviceListActivityTest {
    @After
    fun closeDatabase() = closeAppDatabase()

    /**
     * The getter calls appInstance on every access rather than keeping one DAO.
     */
    private val devices: DeviceDao get() = appInstance()

    private fun save(vararg saved: Device) = io { devices.insertAll(saved.toList()) }

    /**
     * The id appears in the name and the IMEI and is set explicitly, so tests can insert devices
     * out of id order; id 2 gives "ATM21-2" and an IMEI ending in "2".
     */
    private fun device(id: Long, address: String, description: String) =
        Device(address, "ATM21-$id", "35000000000000$id", "2.2", "ATM21", description, null, "5492")
            .apply { setId(id) }

    /**
     * The activity's data-bound root is the first child of android.R.id.content; the !! fails if
     * that view has no binding.
     */
    private fun binding(list: Activity): DeviceListBinding =
        DataBindingUtil.getBinding((list.findViewById<ViewGroup>(android.R.id.content)).getChildAt(0))!!

    /** The description shown on each row, top to bottom. */
    private fun rows(list: Activity): List<String> {
        // Only attached child views are read, so this reflects what is on screen rather than every
        // adapter item.
        val recycler = binding(list).deviceList
        return (0 until recycler.childCount).map { AppHost.visibleTexts(recycler.getChildAt(it)).first() }
    }

    private fun startAndWaitForRows(count: Int): Activity {
        val list = AppHost.start()
        // Waits until the expected number of row views exist, since rows arrive after start.
        settle { binding(list).deviceList.childCount == count }
        return list
    }

    private fun touchCallback(list: Activity): ItemTouchHelper.Callback {
        // ItemTouchHelper attaches itself as an item decoration, so decoration 0 is taken to be
        // it; the cast fails if another decoration comes first.
        val helper = binding(list).deviceList.getItemDecorationAt(0) as ItemTouchHelper
        // The callback is read from the helper's private field "mCallback" through reflection, so
        // this depends on that field name.
        return ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
            .get(helper) as ItemTouchHelper.Callback
    }

    @Test
    fun startLandsOnTheEmptyListThenShowsSavedDevicesInIdOrder() {
        val empty = AppHost.start()
        assertTrue(empty is DeviceListActivity)
        val bar = (empty as AppCompatActivity).supportActionBar!!
        // Both the title and the home-as-up arrow are off on the list screen.
        assertEquals(0, bar.displayOptions and (ActionBar.DISPLAY_SHOW_TITLE or ActionBar.DISPLAY_HOME_AS_UP))
        assertEquals(View.VISIBLE, binding(empty).emptyImage.visibility)
        assertEquals(View.GONE, binding(empty).deviceList.visibility)

        // Id 2 is inserted first, yet the list shows id order: "Gate" (id 1) above "Boiler room".
        save(device(2, "00:00:00:00:00:02", "Boiler room"), device(1, "00:00:00:00:00:01", "Gate"))
        val list = startAndWaitForRows(2)
        assertEquals(listOf("Gate", "Boiler room"), rows(list))
        assertEquals(View.GONE, binding(list).emptyImage.visibility)
    }

    @Test
    fun rowOpensDetailsAndTheirResultClearsTheDeviceInfo() {
        save(device(1, "00:00:00:00:00:01", "Gate"))
        val list = startAndWaitForRows(1)
        tap(DataBindingUtil.getBinding<ItemDeviceListBinding>(binding(list).deviceList.getChildAt(0))!!.rootLayout)

        val started = shadowOf(list).nextStartedActivityForResult
        assertEquals(DeviceDetailsActivity::class.java.name, started.intent.component!!.className)
        // The details screen is started for a result with request code 10.
        assertEquals(10, started.requestCode)
        assertEquals("ATM21-1", started.intent.getStringExtra("DEVICE_NAME"))
        assertEquals("00:00:00:00:00:01", started.intent.getStringExtra("DEVICE_ADDRESS"))

        // A RESULT_OK carrying the device address clears that device's info: model and IMEI become
        // null while the description stays.
        shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK,
            Intent().putExtra("DEVICE_ADDRESS", "00:00:00:00:00:01"))
        settle { io { devices.getAll() }.single().model == null }
        val cleared = io { devices.getAll() }.single()
        assertNull(cleared.model)
        assertNull(cleared.imei)
        assertEquals("Gate", cleared.description)
    }

    @Test
    fun swipeDeletesWithUndoAndDragKeepsTheNewOrder() {
        save(device(1, "00:00:00:00:00:01", "Gate"), device(2, "00:00:00:00:00:02", "Boiler room"))
        var list = startAndWaitForRows(2)
        val recycler = binding(list).deviceList

        // Swiping position 0 deletes "Gate" from the table at once; undo restores it.
        touchCallback(list).onSwiped(recycler.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.START)
        settle { io { devices.getAll() }.size == 1 }
        assertEquals(listOf("Boiler room"), io { devices.getAll() }.map { it.description })
        val undo = AppHost.findText(list.window.decorView, list.getString(R.string.snack_bar_button_undo_action_text))!!
        tap(undo)
        settle { recycler.childCount == 2 }
        assertEquals(listOf("Gate", "Boiler room"), rows(list))

        val callback = touchCallback(list)
        val first = recycler.findViewHolderForAdapterPosition(0)!!
        // onMove only swaps the rows on screen; the table order changes after clearView ends the
        // drag.
        callback.onMove(recycler, first, recycler.findViewHolderForAdapterPosition(1)!!)
        settle { rows(list) == listOf("Boiler room", "Gate") }
        callback.clearView(recycler, first)
        settle { io { devices.getAll() }.first().description == "Boiler room" }

        // A fresh start shows the stored order, proving the drag was saved.
        list = startAndWaitForRows(2)
        assertEquals(listOf("Boiler room", "Gate"), rows(list))
    }

    @Test
    fun addButtonAsksForLocationFirstAndHelpMenuOpensHelp() {
        val list = AppHost.start()
        val location = shadowOf(list.getSystemService(LocationManager::class.java))
        // With GPS off, the add button shows the location dialog and starts nothing; once GPS is
        // on, it opens the search screen.
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        tap(binding(list).buttonAddDevice)
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(list.getString(R.string.msg_location_access),
            dialog.findViewById<TextView>(android.R.id.message).text.toString())
        assertNull(shadowOf(list).nextStartedActivity)
        dialog.dismiss()

        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        tap(binding(list).buttonAddDevice)
        assertEquals(SearchDeviceActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)

        shadowOf(list).clickMenuItem(R.id.menu_device_list_help)
        assertEquals(HelpActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
    }

    @Test
    fun addButtonSlidesAwayWhileScrollingDownAndBackUp() {
        // Twenty devices make the list long enough to scroll; device 5, for example, gets address
        // "00:00:00:00:00:05" and description "Room 5".
        save(*Array(20) { device(it + 1L, "00:00:00:00:00:%02d".format(it + 1), "Room ${it + 1}") })
        val list = AppHost.start()
        settle { binding(list).deviceList.childCount > 5 }
        val button = binding(list).buttonAddDevice
        repeat(3) { binding(list).deviceList.scrollBy(0, 30); settle() }
        // After scrolling down, the button is moved by at least its own height; scrolling back up
        // returns it to 0.
        assertTrue(button.translationY >= button.height)
        repeat(3) { binding(list).deviceList.scrollBy(0, -30); settle() }
        assertEquals(0f, button.translationY)
    }

    @Test
    fun withoutBluetoothTheListToastsAndCloses() {
        ShadowBluetoothAdapter.setIsBluetoothSupported(false)
        val list = AppHost.start()
        settle { list.isFinishing }
        assertTrue(list.isFinishing)
        // Without Bluetooth support, the list shows a toast and finishes.
        assertEquals(list.getString(R.string.msg_bluetooth_not_available), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun startClearsTheCsqHistory() {
        val csq: CsqDao = appInstance()
        // Two CSQ rows with timestamps 1000 and 6000 exist before start; start empties the table,
        // after which latestTimestamp reads 0.
        io { csq.insert(Csq(1_000L, "20")); csq.insert(Csq(6_000L, "21")) }
        AppHost.start()
        settle { io { csq.latestTimestamp } == 0L }
        assertEquals(0L, io { csq.latestTimestamp })
    }
}
