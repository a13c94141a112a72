package fr.velvitec.raspismsrelay.repository

import androidx.lifecycle.LiveData
import fr.velvitec.raspismsrelay.database.SmsRelayed
import fr.velvitec.raspismsrelay.database.SmsRelayedDao
import fr.velvitec.raspismsrelay.database.SmsRelayedWithMedias
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SmsRelayedRepository(private val smsRelayedDao: SmsRelayedDao) {

    // Latest relayed SMS with their medias, as observable LiveData
    val lastsSmsRelayed: LiveData<List<SmsRelayedWithMedias>> = smsRelayedDao.getLastsWithMedia()

    // Called by Coroutine, its purpose is to save relayed SMS in DB
    suspend fun insert(smsRelayed: SmsRelayed) {
        withContext(Dispatchers.IO) {
            smsRelayedDao.insert(smsRelayed)
        }
    }

    // Called by Coroutine
    suspend fun update(smsRelayed: SmsRelayed) {
        withContext(Dispatchers.IO) {
            smsRelayedDao.update(smsRelayed)
        }
    }

    /**
     * Suspends the caller until the DAO clear has finished, with the work kept on Dispatchers.IO.
     */
    suspend fun clear() {
        withContext(Dispatchers.IO) {
            smsRelayedDao.clear()
        }
    }

    suspend fun get(uid: String): SmsRelayed? {
        return withContext(Dispatchers.IO) {
            // return@withContext exits only the lambda. Its value becomes the result of
            // withContext, which get then returns.
            return@withContext smsRelayedDao.get(uid)
        }
    }
}
