package com.lorsavex.atmcontrol.util.logging

import com.lorsavex.atmcontrol.app
import com.lorsavex.atmcontrol.util.Flags
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LoggerTest {
    @After
    fun tearDown() = Flags.setLogToFile(false)

    @Test
    fun entriesReachTheLogFileOnlyWhileFileLoggingIsOn() {
        Logger.debug("before init")
        FileLogger.instance.init(app)
        Logger.info("while on")
        Logger.e(IllegalStateException("boom"))
        Flags.setLogToFile(false)
        Logger.d("after off")

        val log = File(app.cacheDir, "log.txt").readText()
        assertTrue(log.contains("AtmControl: while on"))
        assertTrue(log.contains("IllegalStateException: boom"))
        assertFalse(log.contains("before init"))
        assertFalse(log.contains("after off"))
        assertTrue(ShadowLog.getLogsForTag("AtmControl").any { it.msg == "after off" })
    }
}
