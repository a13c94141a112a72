package fr.velvitec.raspismsrelay.repository

import fr.velvitec.raspismsrelay.database.Log
import fr.velvitec.raspismsrelay.database.LogDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LogRepository(private val logDao: LogDao) {

    // Called by Coroutine
    suspend fun getAll(): List<Log> {
        // Dispatchers.IO moves the DAO call off the calling thread, so a coroutine on the main
        // thread can await it without blocking.
        return withContext(Dispatchers.IO) {
            logDao.getAll()
        }
    }

    // Called by Coroutine, its purpose is to save log in DB
    suspend fun insert(log: Log) {
        withContext(Dispatchers.IO) {
            logDao.insert(log)
        }
    }

    // Called by Coroutine
    suspend fun clear() {
        withContext(Dispatchers.IO) {
            logDao.clear()
        }
    }
}
