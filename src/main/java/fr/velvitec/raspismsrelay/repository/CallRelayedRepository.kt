/*
 * Wraps CallRelayedDao so that each insert, update, clear and lookup by uid runs as a suspend call
 * on the IO dispatcher. The list of recent relayed calls is exposed directly as LiveData.
 */
package fr.velvitec.raspismsrelay.repository

import androidx.lifecycle.LiveData
import fr.velvitec.raspismsrelay.database.CallRelayed
import fr.velvitec.raspismsrelay.database.CallRelayedDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CallRelayedRepository(private val callRelayedDao: CallRelayedDao) {

    /**
     * Read once when the repository is built and shared by all callers; unlike the methods below,
     * it is not moved to the IO dispatcher.
     */
    val lastsCallRelayed: LiveData<List<CallRelayed>> = callRelayedDao.getLasts()

    suspend fun insert(callRelayed: CallRelayed): Unit = withContext(Dispatchers.IO) { callRelayedDao.insert(callRelayed) }

    suspend fun update(callRelayed: CallRelayed): Unit = withContext(Dispatchers.IO) { callRelayedDao.update(callRelayed) }

    suspend fun clear(): Unit = withContext(Dispatchers.IO) { callRelayedDao.clear() }

    /**
     * A null result means no relayed call has this uid.
     */
    suspend fun get(uid: String): CallRelayed? = withContext(Dispatchers.IO) { callRelayedDao.get(uid) }
}
