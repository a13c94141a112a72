/*
 * Room access to log entries: insert, read all newest first, or delete every row.
 */
package fr.velvitec.raspismsrelay.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface LogDao {

    @Insert
    suspend fun insert(log: Log)

    @Query("SELECT * FROM log ORDER BY at DESC")
    fun getAll(): List<Log>

    @Query("DELETE FROM log")
    suspend fun clear()
}
