/*
 * Room access that only inserts or updates Media rows, each tied to an SmsRelayed uid.
 */
package fr.velvitec.raspismsrelay.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Update

@Dao
interface MediaDao {

    @Insert
    suspend fun insert(media: Media)

    @Update
    suspend fun update(media: Media)
}
