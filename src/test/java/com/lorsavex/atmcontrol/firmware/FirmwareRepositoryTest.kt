package com.lorsavex.atmcontrol.firmware

import android.content.Context
import android.net.ConnectivityManager
import com.lorsavex.atmcontrol.app
import com.lorsavex.atmcontrol.appInstance
import com.lorsavex.atmcontrol.util.DeviceIoException
import com.lorsavex.atmcontrol.util.enums.DeviceModel
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.firmware.FirmwareServer

@RunWith(RobolectricTestRunner::class)
class FirmwareRepositoryTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val image = ByteArray(5000) { (it % 251).toByte() }
    private val server by lazy { FirmwareServer(folder.root, 0) }

    private fun download() = appInstance<FirmwareRepository>().getFirmwareBytes(DeviceModel.ATM31)

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("atmcontrol.firmware.url")
    }

    private fun serve() {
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
        shadowOf(connectivity).setDefaultNetworkActive(false)
        shadowOf(connectivity).setActiveNetworkInfo(null)

        assertTrue(download().materialize().blockingFirst().error is DeviceIoException)
    }
}
