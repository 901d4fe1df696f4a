/*
 * Starts the device list while the shadowed update store reports an available update, then checks
 * the immediate update flow, the results for request code 11 and the install snackbar.
 * Flags.updateDeclined is process-wide state that the activity sets on a refusal, so @After resets
 * it and closes the database before the next test.
 */
package com.lorsavex.atmcontrol.ui.devicelist

import android.app.Activity
import com.lorsavex.atmcontrol.AppHost
import com.lorsavex.atmcontrol.AppHost.findText
import com.lorsavex.atmcontrol.R
import com.lorsavex.atmcontrol.closeAppDatabase
import com.lorsavex.atmcontrol.util.Flags
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.play.ShadowAppUpdateManagerFactory

/** The device list's in-app update (Play Store stand-in), from the app's start. */
@RunWith(RobolectricTestRunner::class)
class DeviceListUpdateTest {
    @After
    fun newProcess() {
        closeAppDatabase()
        Flags.updateDeclined = false
    }

    @Test
    fun availableUpdateStartsTheImmediateFlowAndARefusalEndsTheChecks() {
        ShadowAppUpdateManagerFactory.store().setUpdateAvailable(2)
        val list = AppHost.start()
        assertTrue(ShadowAppUpdateManagerFactory.store().isImmediateFlowVisible)
        assertEquals(11, shadowOf(list).lastIntentSenderRequest.requestCode)

        // RESULT_OK on code 11 shows the download-started toast and leaves the flag false.
        shadowOf(list).callOnActivityResult(11, Activity.RESULT_OK, null)
        assertEquals(list.getString(R.string.msg_app_update_download_started), ShadowToast.getTextOfLatestToast())
        assertFalse(Flags.updateDeclined)

        // RESULT_CANCELED sets the flag, after which a new start does not request the update flow.
        shadowOf(list).callOnActivityResult(11, Activity.RESULT_CANCELED, null)
        assertTrue(Flags.updateDeclined)
        assertNull(shadowOf(AppHost.start()).lastIntentSenderRequest)
    }

    @Test
    fun downloadedUpdateShowsTheSnackbarWhoseActionCompletesIt() {
        ShadowAppUpdateManagerFactory.store().setUpdateAvailable(2)
        val list = AppHost.start()
        val apply = list.getString(R.string.button_apply_app_update)
        // Finishing the download makes the list show a snackbar with the apply action.
        ShadowAppUpdateManagerFactory.download()
        AppHost.settle()
        assertTrue(findText(list.window.decorView, apply) != null)

        // A later start shows the snackbar again, and tapping its action shows the install splash
        // screen.
        val again = AppHost.start()
        AppHost.tap(findText(again.window.decorView, apply)!!)
        assertTrue(ShadowAppUpdateManagerFactory.store().isInstallSplashScreenVisible)
    }
}
