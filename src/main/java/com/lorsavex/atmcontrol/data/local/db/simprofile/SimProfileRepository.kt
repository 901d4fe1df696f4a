/*
 * Runs every SimProfileDao call inside withContext(Dispatchers.IO), so callers can suspend from
 * any dispatcher while the DAO work runs on the IO pool. Reads return the DAO result, and writes
 * return Unit.
 */
package com.lorsavex.atmcontrol.data.local.db.simprofile

import com.lorsavex.atmcontrol.util.logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SimProfileRepository(private val simProfileDao: SimProfileDao) {
    suspend fun getAllSimProfiles(): List<SimProfile> =
        withContext(Dispatchers.IO) {
            val simProfiles = simProfileDao.getAll()
            simProfiles
        }

    suspend fun insertSimProfile(profile: SimProfile) =
        withContext(Dispatchers.IO) {
            simProfileDao.insert(profile)
            // Logged only after insert returns, so an insert that throws leaves no log line.
            Logger.debug("insertSimProfile ${profile.name}")
            // Ending with Unit makes the function return Unit instead of whatever the DAO call
            // yields.
            Unit
        }

    suspend fun getSimProfile(name: String): SimProfile? = withContext(Dispatchers.IO) {
        val simProfile = simProfileDao.findByName(name)
        simProfile
    }

    suspend fun insertSimProfileList(list: List<SimProfile>) =
        withContext(Dispatchers.IO) {
            simProfileDao.insertAll(list)
            Unit
        }

    suspend fun deleteSimProfile(id: Long) = withContext(Dispatchers.IO) {
        simProfileDao.deleteById(id)
        Unit
    }

}
