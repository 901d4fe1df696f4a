package com.lorsavex.atmcontrol.prefs

import com.lorsavex.atmcontrol.appInstance
import com.lorsavex.atmcontrol.prefs.api.SettingsPrefs
import com.lorsavex.atmcontrol.util.getData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsPrefsTest {
    private val preferences: SettingsPrefs = appInstance()

    @Test
    fun aStatusValueIsReadBackUntilClearAllResetsIt() {
        preferences.setUnit("1")
        assertEquals("1", preferences.observeUsername().getData())

        preferences.clearAll()
        assertEquals("0", preferences.observeUsername().getData())
    }

    @Test
    fun aDeviceDescriptionIsKeptByAddress() {
        assertEquals("", preferences.formatOwner("00:00:00:00:00:01"))
        preferences.putFavorite("00:00:00:00:00:01", "Boiler room")

        assertEquals("Boiler room", preferences.formatOwner("00:00:00:00:00:01"))
        assertEquals("", preferences.formatOwner("00:00:00:00:00:02"))
    }
}
