/*
 * Moves Media inserts and updates onto the IO dispatcher, so a caller on the main thread can await
 * them from a coroutine.
 */
package fr.velvitec.raspismsrelay.repository

import fr.velvitec.raspismsrelay.database.Media
import fr.velvitec.raspismsrelay.database.MediaDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaRepository(private val mediaDao: MediaDao) {

    // Called by Coroutine
    suspend fun insert(media: Media) {
        // withContext suspends the caller until the DAO call returns.
        withContext(Dispatchers.IO) {
            mediaDao.insert(media)
        }
    }

    // Called by Coroutine
    suspend fun update(media: Media) {
        withContext(Dispatchers.IO) {
            mediaDao.update(media)
        }
    }
}
