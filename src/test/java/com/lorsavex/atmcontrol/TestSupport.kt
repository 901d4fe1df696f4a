/*
 * Shared helpers for the Robolectric tests. They give access to the running app and its Kodein
 * bindings, reset the static database between tests, and gather what RxJava streams and LiveData
 * emit while the main looper is driven by hand.
 */
package com.lorsavex.atmcontrol

import android.os.Looper
import androidx.lifecycle.LiveData
import com.lorsavex.atmcontrol.data.local.db.AppDatabase
import io.reactivex.Observable
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/** The running app, as Robolectric starts it from the manifest. */
val app: AtmControlApp get() = RuntimeEnvironment.getApplication() as AtmControlApp

/** Looks a binding up in the app's Kodein container, as the screens do. */
inline fun <reified T : Any> appInstance(): T = app.kodein.direct.instance()

/**
 * AppDatabase keeps its instance in a static field, which outlives each test's application: close
 * it so the next test opens the database of its own application.
 */
fun closeAppDatabase() {
    // Closing releases the old database; clearing the field makes the next getInstance build a new
    // one for the current application.
    AppDatabase.getInstance()?.close()
    AppDatabase.setInstance(null)
}

/** Everything the stream emits from now on, as it arrives. */
fun <T> Observable<T>.collect(): List<T> = CopyOnWriteArrayList<T>().also { list -> subscribe { list.add(it) } }

/** Observes until the LiveData holds a value that passes [accept], running the main looper. */
fun <T> LiveData<T>.awaitValue(accept: (T) -> Boolean = { true }): T {
    var latest: T? = null
    val observer = androidx.lifecycle.Observer<T> { latest = it }
    // observeForever needs no lifecycle owner, so values arrive as soon as the main looper
    // delivers them.
    observeForever(observer)
    try {
        // Up to 200 rounds of idle plus a 10 ms sleep, about 2 s, before failing with the last
        // value seen.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // A value that fails accept is kept as latest, and polling goes on for a newer one.
            latest?.let { if (accept(it)) return it }
            Thread.sleep(10)
        }
        throw AssertionError("no accepted value; last: $latest")
    } finally {
        // The observer is removed on success and on failure alike, so it never outlives the call.
        removeObserver(observer)
    }
}
