/*
 * Room access to relayed messages: insert, look up by uid, update, clear, and observe the 25
 * newest.
 */
package fr.velvitec.raspismsrelay.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

@Dao
interface SmsRelayedDao {
    /**
     * IGNORE means inserting an existing uid leaves the stored row unchanged and raises no error.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(smsRelayed : SmsRelayed)

    @Query("SELECT * FROM smsrelayed WHERE uid = :uid")
    fun get(uid : String) : SmsRelayed?

    @Transaction
    @Query("SELECT * FROM smsrelayed ORDER By `at` DESC LIMIT 25")
    fun getLastsWithMedia() : LiveData<List<SmsRelayedWithMedias>>

    /**
     * Both "lasts" queries return the 25 rows with the latest at, as LiveData that emits again
     * whenever the table changes.
     */
    @Transaction
    @Query("SELECT * FROM smsrelayed ORDER By `at` DESC LIMIT 25")
    fun getLasts() : LiveData<List<SmsRelayed>>

    @Update
    suspend fun update(smsRelayed: SmsRelayed)

    @Query("DELETE FROM smsrelayed")
    suspend fun clear()
}
