/*
 * Saves string readings with their capture time through the DAO, silently dropping any that arrive
 * too soon after the last stored one, and pruning after each write.
 */
package com.lorsavex.atmcontrol.data.local.db.csq

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Calendar

class CsqRepository(private val csqDao: CsqDao) {

    /**
     * The custom getter calls observeLatest on every access rather than caching one result.
     */
    val allCsq get() = csqDao.observeLatest()

    suspend fun insertCsq(csqValue: String) {
        withContext(Dispatchers.IO) {
            val currenTimestamp: Long = Calendar.getInstance().timeInMillis
            val latestTimestamp: Long = csqDao.getLatestTimestamp()
            // Skip values that arrive less than 4.5 s after the latest stored one
            if (currenTimestamp - latestTimestamp < 4500) {
                // Leaves only the withContext block, so the caller sees a normal return with
                // nothing written.
                return@withContext
            }
            csqDao.insert(Csq(currenTimestamp, csqValue))
            // Pruning runs right after the insert, so the new row is already counted.
            csqDao.trimToLatest()
        }
    }

    suspend fun deleteAllCsq() {
        withContext(Dispatchers.IO) {
            csqDao.clear()
        }
    }
}
