/*
 * Runs the app from its launcher activity under Robolectric with native graphics on a fixed 360 ×
 * 640 dp xhdpi screen. It then saves what the app shows: a PNG of the landing screen, and a text
 * file naming the activity class followed by its visible texts. Bluetooth and the AtmModem are set
 * up before AppHost.start, because the app may look for devices as soon as it starts.
 */
package com.lorsavex.atmcontrol

import android.graphics.Bitmap
import android.graphics.Canvas
import atmstub.AtmModem
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (README "Start"): launches the app from its launcher activity and writes the screen
 * it lands on to target/start/screen.png, and that screen's visible texts to screen.txt.
 * Not a test: surefire runs it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        // The stand-ins from stubs/ that the app meets are put in place here, before it starts.
        AtmModem.bluetooth(true); AtmModem("ATM21_0001", "00:11:22:33:44:01", "5492").set("ATM_IMEI", "351234567890123").set("ATM_SOFT", "2.2-045.349").inRange()

        val screen = AppHost.start()
        val root = screen.window.decorView
        // The bitmap takes the decor view's laid-out size; at xhdpi's 2× scale the 360 × 640 dp
        // screen is 720 × 1280 px.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory; mkdirs also creates missing parents and
        // does nothing if they already exist.
        val out = File("target/start").apply { mkdirs() }
        File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = AppHost.visibleTexts(root)
        // The first line is the activity's class name, then one visible text per line, with a
        // final newline.
        File(out, "screen.txt").writeText((listOf(screen.javaClass.name) + texts).joinToString("\n", postfix = "\n"))
        println("Landed on ${screen.javaClass.simpleName}; wrote ${out.absolutePath}/screen.png and screen.txt")
    }
}
