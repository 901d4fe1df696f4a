/*
 * Covers both ways FirmwareRepository gets an image. The first is a download for a model from a
 * FirmwareServer that the atmcontrol.firmware.url system property points to. The second is a
 * document picked through the content resolver. The server serves files from the temporary folder
 * and starts only in serve; tearDown stops it and clears the property so no test sees another's
 * URL.
 */
package com.lorsavex.atmcontrol.firmware

import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import com.lorsavex.atmcontrol.app
import com.lorsavex.atmcontrol.appInstance
import com.lorsavex.atmcontrol.util.DeviceIoException
import com.lorsavex.atmcontrol.util.enums.DeviceModel
import com.lorsavex.atmcontrol.util.enums.UpdateTarget
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.firmware.FirmwareServer
import java.io.ByteArrayInputStream
import java.io.FilterInputStream

@RunWith(RobolectricTestRunner::class)
class FirmwareRepositoryTest {
    @get:Rule
    val folder = TemporaryFolder()
    /**
     * 5000 bytes cycling through 0 to 250, with index 251 wrapping back to 0, so a shifted or
     * truncated copy fails the comparison.
     */
    private val image = ByteArray(5000) { (it % 251).toByte() }
    private val server by lazy { FirmwareServer(folder.root, 0) }

    private fun download() = appInstance<FirmwareRepository>().getFirmwareBytes(DeviceModel.ATM31)

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("atmcontrol.firmware.url")
    }

    private fun serve() {
        // Stored under the file name the ATM31 download requests, the same name later found in the
        // cache.
        folder.root.resolve("atm31_2.0-034.137.bin").writeBytes(image)
        System.setProperty("atmcontrol.firmware.url", server.start().url())
    }

    @Test
    fun theModelsFirmwareIsDownloadedAndCached() {
        serve()
        assertArrayEquals(image, download().blockingFirst())
        assertArrayEquals(image, app.cacheDir.resolve("atm31_2.0-034.137.bin").readBytes())
    }

    @Test
    fun withoutANetworkTheDownloadFails() {
        serve()
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no default network and no active network info, the device looks offline even though
        // the server is running.
        shadowOf(connectivity).setDefaultNetworkActive(false)
        shadowOf(connectivity).setActiveNetworkInfo(null)

        // materialize turns the error into an item, so blockingFirst returns it instead of
        // throwing.
        assertTrue(download().materialize().blockingFirst().error is DeviceIoException)
    }

    /** Picks a document [name] holding [bytes], whose provider hands it over 1000 bytes at a time. */
    private fun pick(name: String, bytes: ByteArray): ByteArray? {
        val uri = Uri.parse("content://documents/$name")
        shadowOf(app.contentResolver).registerInputStream(uri, object : FilterInputStream(ByteArrayInputStream(bytes)) {
            // Each read returns at most 1000 bytes, so a reader that takes a single read as the
            // whole document fails the first check.
            override fun read(b: ByteArray, off: Int, len: Int) = super.read(b, off, minOf(len, 1000))
        })
        // runCatching turns a rejected pick into null.
        return runCatching { appInstance<FirmwareRepository>().downloadFirmware(uri, UpdateTarget.SOFTWARE).blockingGet() }.getOrNull()
    }

    @Test
    fun aPickedFileIsReadWholeAndOnlyWithItsExtensionAndSize() {
        assertArrayEquals(image, pick("fw.bin", image))
        assertEquals(null, pick("fw.bin.txt", image))
        // 300 001 bytes with a valid extension, so only the size can cause the null.
        assertEquals(null, pick("big.bin", ByteArray(300_001)))
    }
}
