/*
 * Gives coroutine callers access to the stored configuration through ConfigurationDao. Each read,
 * insert, update and delete-all is switched to the IO dispatcher, so the database work stays off
 * the caller's thread.
 */
package fr.velvitec.raspismsrelay.repository

import fr.velvitec.raspismsrelay.database.Configuration
import fr.velvitec.raspismsrelay.database.ConfigurationDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConfigurationRepository(private val configurationDao: ConfigurationDao) {

    /**
     * Takes no key and yields null when no configuration is stored.
     */
    suspend fun get(): Configuration? = withContext(Dispatchers.IO) { configurationDao.get() }

    suspend fun insert(configuration: Configuration): Unit = withContext(Dispatchers.IO) { configurationDao.insert(configuration) }

    suspend fun update(configuration: Configuration): Unit = withContext(Dispatchers.IO) { configurationDao.update(configuration) }

    suspend fun deleteAll(): Unit = withContext(Dispatchers.IO) { configurationDao.deleteAll() }
}
