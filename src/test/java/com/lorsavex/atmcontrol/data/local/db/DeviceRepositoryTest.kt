package com.lorsavex.atmcontrol.data.local.db

import com.lorsavex.atmcontrol.appInstance
import com.lorsavex.atmcontrol.awaitValue
import com.lorsavex.atmcontrol.closeAppDatabase
import com.lorsavex.atmcontrol.data.local.db.device.Device
import com.lorsavex.atmcontrol.data.local.db.device.DeviceRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceRepositoryTest {
    private val repository: DeviceRepository get() = appInstance()

    @Before
    @After
    fun closeDatabase() = closeAppDatabase()

    private fun listed() = repository.getDevices().awaitValue().map { it.btAddress }

    @Test
    fun devicesAreListedInIdOrderAndSwappingIdsReordersThem() = runBlocking {
        repository.insertDevice(Device("00:00:00:00:00:01", "ATM31-1", description = "first"))
        repository.insertDevice(Device("00:00:00:00:00:02", "ATM21-2", description = "second"))
        val (first, second) = repository.getDevices().awaitValue { it.size == 2 }
        assertEquals("5492", repository.getDevicePassword(first.btAddress))

        val firstId = first.id
        first.setId(second.id)
        second.setId(firstId)
        repository.insertDevices(listOf(first, second))

        assertEquals(listOf("00:00:00:00:00:02", "00:00:00:00:00:01"), listed())
    }

    @Test
    fun clearingDetailsKeepsNameAndPassword() = runBlocking {
        repository.insertDevice(Device("00:00:00:00:00:03", "ATM41-3", password = "1234"))
        repository.updateDeviceModel("00:00:00:00:00:03", "ATM41")
        repository.updateDeviceImei("00:00:00:00:00:03", "356938035643809")
        repository.clearDeviceBasicInfo2("00:00:00:00:00:03")

        val device = repository.getDevice("00:00:00:00:00:03").awaitValue()
        assertNull(device.model)
        assertNull(device.imei)
        assertEquals("ATM41-3", device.name)
        assertEquals("1234", device.password)
    }

    @Test
    fun devicesAreDeletedByRowAndByAddress() = runBlocking {
        repository.insertDevice(Device("00:00:00:00:00:04", "ATM21-4"))
        repository.insertDevice(Device("00:00:00:00:00:05", "ATM21-5"))
        repository.deleteDevice(repository.getDevicesSingle().first { it.btAddress.endsWith("04") })
        repository.deleteDeviceByAddress("00:00:00:00:00:05")

        assertEquals(emptyList<String>(), listed())
    }
}
