/*
 * Opens Help from the device list's menu, then checks the version text, the link intents, the
 * hidden log sharing turned on by ten taps on the version, and the share flow's permission and
 * mail chooser steps. AppHost.freshProcess and closeAppDatabase run both before and after each
 * test, so every test starts and ends with them.
 */
package com.lorsavex.atmcontrol.ui.help

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import com.lorsavex.atmcontrol.AppHost
import com.lorsavex.atmcontrol.closeAppDatabase
import com.lorsavex.atmcontrol.AppHost.settle
import com.lorsavex.atmcontrol.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The Help screen's jobs, each from the app's start: device list → help menu. */
@RunWith(RobolectricTestRunner::class)
class HelpActivityTest {
    @Before
    @After
    fun freshProcess() {
        closeAppDatabase()
        AppHost.freshProcess()
    }

    private fun openHelp(): Activity {
        val list = AppHost.start()
        shadowOf(list).clickMenuItem(R.id.menu_device_list_help)
        // Follows the activity started from the list; the cast fails if it is not the Help screen.
        return AppHost.follow(list) as HelpActivity
    }

    private fun tap(help: Activity, id: Int) = AppHost.tap(help.findViewById(id))

    @Test
    fun showsTheVersionOpensTheLinksAndGoesBackUp() {
        val help = openHelp()
        // The version text is the app_version string formatted into the version template.
        assertEquals(help.getString(R.string.text_view_app_version, help.getString(R.string.app_version)),
            help.findViewById<android.widget.TextView>(R.id.text_app_version).text.toString())
        // The share-logs row is hidden until file logging is turned on.
        assertEquals(View.GONE, help.findViewById<View>(R.id.linear_share_logs_container).visibility)

        tap(help, R.id.linear_help_container)
        val helpPage = shadowOf(help).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, helpPage.action)
        assertEquals("https://www.company.example/help", helpPage.dataString)
        tap(help, R.id.linear_user_guide_container)
        val guide = shadowOf(help).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, guide.action)
        assertTrue(guide.dataString!!.endsWith("url=https://docs.vendor.example/user_guide.pdf"))

        // The home menu item finishes Help.
        shadowOf(help).clickMenuItem(android.R.id.home)
        assertTrue(help.isFinishing)
    }

    @Test
    fun tenTapsTurnFileLoggingOnAndTheLogIsShared() {
        val help = openHelp()
        val shareRow = help.findViewById<View>(R.id.linear_share_logs_container)
        // Nine taps leave the row hidden; the tenth shows it, shows the logging toast and creates
        // log.txt in the cache directory.
        repeat(9) { tap(help, R.id.text_app_version) }
        assertEquals(View.GONE, shareRow.visibility)
        tap(help, R.id.text_app_version)
        assertEquals(View.VISIBLE, shareRow.visibility)
        assertEquals(help.getString(R.string.msg_logging_to_file_enabled), ShadowToast.getTextOfLatestToast())
        assertTrue(File(help.cacheDir, "log.txt").readText().contains("Logging to file is initialized"))

        // The host's permission prompt: denied first, then granted.
        tap(help, R.id.linear_share_logs_container)
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(help).lastRequestedPermission.requestedPermissions.single())
        // Request code 11 with a denial shows the permission-denied toast and starts nothing.
        help.onRequestPermissionsResult(11, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(help.getString(R.string.msg_external_permission_denied), ShadowToast.getTextOfLatestToast())

        // A mail app is installed on the host.
        val mail = ComponentName("example.mail", "example.mail.Compose")
        // The mail component is registered for ACTION_SENDTO with the mailto scheme so the share
        // can find a mail handler; the storage permission is then granted.
        shadowOf(help.packageManager).addActivityIfNotPresent(mail)
        shadowOf(help.packageManager).addIntentFilterForActivity(mail,
            IntentFilter(Intent.ACTION_SENDTO).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("mailto") })
        shadowOf(help.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        tap(help, R.id.linear_share_logs_container)
        val chooser = shadowOf(help).nextStartedActivityForResult
        // The chooser is started for a result with code 12 and wraps a mailto send intent.
        assertEquals(12, chooser.requestCode)
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        @Suppress("DEPRECATION")
        val send = chooser.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("mailto:logs@mail.example", send.dataString)
        @Suppress("DEPRECATION")
        val shared = File(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.path!!)
        // The attached file is a log copy whose text records its own path after "fileLogCopy: ".
        assertTrue(shared.readText().contains("fileLogCopy: ${shared.path}"))
    }
}
