/*
 * Checks two limits of the stored signal-quality history. insertCsq skips a sample that arrives
 * within 4500 ms of the latest one, and trimToLatest keeps only the ten newest rows. The static
 * database is closed before and after each test, so each test starts with an empty database of its
 * own.
 */
package com.lorsavex.atmcontrol.data.local.db

import com.lorsavex.atmcontrol.appInstance
import com.lorsavex.atmcontrol.awaitValue
import com.lorsavex.atmcontrol.closeAppDatabase
import com.lorsavex.atmcontrol.data.local.db.csq.Csq
import com.lorsavex.atmcontrol.data.local.db.csq.CsqDao
import com.lorsavex.atmcontrol.data.local.db.csq.CsqRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CsqRepositoryTest {
    private val repository: CsqRepository get() = appInstance()

    @Before
    @After
    fun closeDatabase() = closeAppDatabase()

    @Test
    fun aSampleWithin4500MsOfTheLatestIsSkipped() = runBlocking {
        repository.insertCsq("17,99")
        // Inserted right after the first, well inside 4500 ms, so only 17,99 is stored.
        repository.insertCsq("20,99")

        assertEquals(listOf("17,99"), repository.allCsq.awaitValue().map { it.csqValue })
    }

    @Test
    fun theTableKeepsTheTenLatestSamples() = runBlocking {
        val dao: CsqDao = appInstance()
        withContext(Dispatchers.IO) {
            // Room refuses queries on the main thread, so the direct DAO calls run on the IO
            // dispatcher.
            for (timestamp in 1L..12L) {
                dao.insert(Csq(timestamp, "$timestamp,99"))
                dao.trimToLatest()
            }
        }

        // Twelve inserts with a trim after each leave timestamps 3 to 12; 1 and 2 went as the
        // oldest.
        assertEquals((3L..12L).toList(), repository.allCsq.awaitValue().map { it.timestamp })
    }
}
