/*
 * Drives the app inside Robolectric the way a device would. start launches the launcher intent,
 * and follow keeps starting whatever activity the last one asked for until none is pending; both
 * go through launch. settle and tap advance the main looper in 20 ms steps with real sleeps
 * between them, so Room and coroutine threads can finish while the UI thread runs their callbacks.
 * The view walkers read the screen depth first, in child order.
 */
package com.lorsavex.atmcontrol

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.lorsavex.atmcontrol.util.Flags
import com.lorsavex.atmcontrol.util.logging.FileLogger
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.concurrent.thread

/**
 * The host's part of running the app under Robolectric: it launches the manifest's launcher
 * activity, starts each activity the app asks for, and lets the main looper and the app's
 * background threads run.
 */
object AppHost {
    /** Launches the app as the home screen would and returns the screen it lands on. */
    fun start(): Activity {
        // The !! fails at once if the manifest declares no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity = launch(launch)
        // Loops until follow returns null, meaning the current screen started nothing of the
        // app's. A screen that forwards straight to another therefore lands on the last one.
        while (true) activity = follow(activity) ?: return activity
    }

    /** Starts the next activity that [from] asked for, if it is one of the app's. */
    fun follow(from: Activity): Activity? {
        val intent = shadowOf(from).nextStartedActivity ?: return null
        // Intents for other packages are left unstarted and end the chain.
        return if (intent.component?.packageName == app.packageName) launch(intent) else null
    }

    fun launch(intent: Intent): Activity {
        // Needs an explicit component; an implicit intent fails on the !!.
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        // setup takes the activity through create, start, resume and visible, so its views exist
        // before settle runs.
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        settle()
        return activity
    }

    /** Runs the main looper while background work (Room, coroutines) goes on, until [done]. */
    fun settle(done: (() -> Boolean)? = null) {
        // Without a condition it runs a fixed 12 rounds, about 12 × 45 ms ≈ 0.5 s. With a
        // condition it stops after 200 rounds, about 9 s, without failing, so callers that need
        // the condition assert it themselves.
        repeat(if (done == null) 12 else 200) {
            // idleFor moves the paused looper's clock 20 ms ahead and runs whatever falls due, so
            // delayed posts fire too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done?.invoke() == true) return
            // The real sleep gives other threads time to post their results before the next round.
            Thread.sleep(25)
        }
    }

    /**
     * A new process: file logging off and FileLogger without a context (both are static, so they
     * outlive each test's application).
     */
    fun freshProcess() {
        Flags.setLogToFile(false)
        // Reflection clears the private static appContext so FileLogger starts this test as it was
        // before any init.
        FileLogger::class.java.getDeclaredField("appContext").apply { isAccessible = true }.set(null, null)
    }

    /** A person's tap: some time passes (the app drops taps closer than a second), then a click. */
    fun tap(view: View) {
        // Moving the looper clock a full second keeps the click outside the app's one-second gap
        // between taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        settle()
    }

    /** Runs [work] off the main thread, as Room wants, and waits for it. */
    fun <T> io(work: () -> T): T {
        var result: Result<T>? = null
        // runCatching keeps the work's exception in the result instead of letting it end the
        // worker thread, so getOrThrow rethrows it on the caller's thread.
        thread { result = runCatching(work) }.join()
        return result!!.getOrThrow()
    }

    /** The texts a person sees on [root], top to bottom. */
    fun visibleTexts(root: View): List<String> = when {
        // isShown is false when the view or any ancestor is hidden or detached, so hidden subtrees
        // add nothing.
        !root.isShown -> emptyList()
        // An EditText is a TextView, so field contents count too; blank texts are dropped.
        root is TextView -> listOf(root.text.toString()).filter { it.isNotBlank() }
        root is ViewGroup -> (0 until root.childCount).flatMap { visibleTexts(root.getChildAt(it)) }
        else -> emptyList()
    }

    /** The view showing [text], if any. */
    fun findText(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text -> root
        // Ignores visibility, unlike visibleTexts, and needs an exact whole-text match; the first
        // match in depth-first order wins.
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { findText(root.getChildAt(it), text) }
        else -> null
    }

    /** The first text field on [root], if any. */
    fun field(root: View): EditText? = when (root) {
        is EditText -> root
        is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { field(root.getChildAt(it)) }
        else -> null
    }
}
