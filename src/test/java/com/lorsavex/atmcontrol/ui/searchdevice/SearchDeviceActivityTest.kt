/*
 * Opens the device search from the device list's add button after setting Bluetooth, the location
 * permission and GPS on the host, then drives discovery with AtmModem objects put in range. Rows
 * are the RecyclerView children of the screen's binding, a row's name is its single visible text,
 * and a row counts as ticked when its image was created from the selected drawable. Discovery runs
 * asynchronously, so tests wait with AtmModem.await and a 10 000 ms limit. The list field keeps
 * the device list activity, so a test can check it after the search screen finishes.
 */
package com.lorsavex.atmcontrol.ui.searchdevice

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import atmstub.AtmModem
import com.lorsavex.atmcontrol.AppHost
import com.lorsavex.atmcontrol.app
import com.lorsavex.atmcontrol.appInstance
import com.lorsavex.atmcontrol.closeAppDatabase
import com.lorsavex.atmcontrol.R
import com.lorsavex.atmcontrol.data.local.db.device.Device
import com.lorsavex.atmcontrol.data.local.db.device.DeviceDao
import com.lorsavex.atmcontrol.databinding.DeviceListEmptyBinding
import com.lorsavex.atmcontrol.prefs.api.SettingsPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The device search screen's jobs, each from the app's start (device list → add). */
@RunWith(RobolectricTestRunner::class)
class SearchDeviceActivityTest {
    private val devices: DeviceDao get() = appInstance()
    /**
     * Set by openSearch; it is the device list activity the search screen was started from.
     */
    private lateinit var list: Activity

    @After
    fun closeDatabase() = closeAppDatabase()

    /**
     * GPS is always turned on here, so only Bluetooth and the permission change between tests; the
     * permission is granted only when asked and never revoked.
     */
    private fun openSearch(bluetoothOn: Boolean = true, locationGranted: Boolean = true): SearchDeviceActivity {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetoothOn)
        if (locationGranted) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        list = AppHost.start()
        AppHost.tap(list.findViewById<View>(R.id.button_add_device)!!)
        return AppHost.follow(list) as SearchDeviceActivity
    }

    private fun binding(search: Activity): DeviceListEmptyBinding =
        DataBindingUtil.getBinding(search.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!

    private fun rows(search: Activity) = binding(search).deviceList.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    private fun names(search: Activity) = rows(search).map { AppHost.visibleTexts(it).single() }

    /**
     * A row is ticked when its image's drawable was created from the selected icon.
     */
    private fun ticked(row: View) = shadowOf((row.findViewById<ImageView>(R.id.image_found_device_selected)).drawable)
        .createdFromResId == R.drawable.ic_search_device_selected

    private fun await(condition: () -> Boolean) = AtmModem.await(condition, 10_000)

    @Test
    fun bluetoothOffAsksToTurnItOnAndARefusalClosesTheScreen() {
        val search = openSearch(bluetoothOn = false)
        val request = shadowOf(search).nextStartedActivityForResult
        // With Bluetooth off, the screen asks to enable it, and a cancelled result shows a toast
        // and finishes.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.action)

        shadowOf(search).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        assertEquals(search.getString(R.string.msg_bluetooth_not_enabled), ShadowToast.getTextOfLatestToast())
        assertTrue(search.isFinishing)
    }

    @Test
    fun locationIsAskedForWithTheDialogAndADenialClosesTheScreen() {
        val search = openSearch(locationGranted = false)
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(listOf(search.getString(R.string.title_access_coarse_location_permission), search.getString(R.string.msg_access_coarse_location_permission)),
            AppHost.visibleTexts(dialog.window!!.decorView).take(2))
        // The dialog's positive button leads to the system request for fine location; denying it
        // shows a toast and finishes.
        dialog.getButton(androidx.appcompat.app.AlertDialog.BUTTON_POSITIVE).performClick()
        AppHost.settle()

        val asked = shadowOf(search).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), asked.requestedPermissions.toList())
        search.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(search.getString(R.string.msg_failed_to_get_access_coarse_location_permission), ShadowToast.getTextOfLatestToast())
        assertTrue(search.isFinishing)
    }

    @Test
    fun discoveryListsAtmModemsButNotOtherDevicesNorSavedOnes() {
        // "ATM41_0003" is already saved and "Headset" is not a modem, so of the four in range only
        // "ATM21_0001" and "ATM31_0004" are listed.
        AppHost.io { devices.insert(Device("00:11:22:33:44:03", "ATM41_0003", "Gate", "5492")) }
        listOf("ATM21_0001" to "01", "Headset" to "02", "ATM41_0003" to "03", "ATM31_0004" to "04")
            .forEach { (name, end) -> AtmModem(name, "00:11:22:33:44:$end", "5492").inRange() }
        AtmModem.scanMillis = 3_000
        val search = openSearch()
        assertEquals(search.getString(R.string.title_device_searching_in_progress), search.supportActionBar!!.title)

        // The title switches from the in-progress text to the plain one when the 3 000 ms scan
        // ends.
        await { search.supportActionBar!!.title == search.getString(R.string.title_device_searching) }
        assertEquals(listOf("ATM21_0001", "ATM31_0004"), names(search))
    }

    @Test
    fun tickedModemsAreAddedWithTheirDescriptionsAndTheListShowsThem() {
        AtmModem("ATM21_0001", "00:11:22:33:44:01", "5492").inRange()
        AtmModem("ATM31_0002", "00:11:22:33:44:02", "5492").inRange()
        AtmModem("Headset", "00:11:22:33:44:03", "5492").inRange()
        // Only the second modem has a stored description, so the list later shows "Roof" for it
        // and "Modem 1" for the other.
        appInstance<SettingsPrefs>().putDescription("00:11:22:33:44:02", "Roof")
        val search = openSearch()
        await { names(search) == listOf("ATM21_0001", "ATM31_0002") }
        // Every found modem starts ticked; one tap on each unticks it all.
        assertTrue(rows(search).all(::ticked))

        rows(search).forEach(AppHost::tap)
        assertTrue(rows(search).none(::ticked))
        AppHost.tap(binding(search).addButton)
        // Adding with nothing ticked shows a toast and keeps the screen open.
        assertEquals(search.getString(R.string.msg_requirement_to_select_device), ShadowToast.getTextOfLatestToast())

        rows(search).forEach(AppHost::tap)
        AppHost.tap(binding(search).addButton)
        // Adding ticked modems finishes the search and saves them, and the device list then shows
        // their descriptions.
        assertTrue(search.isFinishing)
        await { AppHost.visibleTexts(list.window.decorView).containsAll(listOf("Modem 1", "Roof")) }
        assertEquals(setOf("ATM21_0001", "ATM31_0002"), AppHost.io { devices.getAll() }.map { it.name }.toSet())
    }

    @Test
    fun nothingFoundShowsTheEmptyViewAndRetrySearchesAgain() {
        AtmModem("Headset", "00:11:22:33:44:03", "5492").inRange()
        val search = openSearch()
        // With only a non-modem in range, the empty view and the retry button appear.
        await { binding(search).secondaryButton.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, binding(search).emptyLayout.visibility)
        assertEquals(View.VISIBLE, binding(search).iconImage.visibility)

        AtmModem("ATM41_0005", "00:11:22:33:44:05", "5492").inRange()
        // Retry starts a new search that finds the modem put in range afterwards and hides the
        // empty view.
        AppHost.tap(binding(search).secondaryButton)
        await { names(search) == listOf("ATM41_0005") }
        assertEquals(View.GONE, binding(search).emptyLayout.visibility)
    }
}
