/*
 * Room access to relayed calls: uid lookup, insert and update, pruning beyond the 1000 newest by
 * start, and the 200 newest as LiveData.
 */
package fr.velvitec.raspismsrelay.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface CallRelayedDao {

    /**
     * Blocking call that returns null when no row has this uid.
     */
    @Query("SELECT * FROM CallRelayed WHERE uid=:uid")
    fun get(uid: String): CallRelayed?

    @Insert
    suspend fun insert(callRelayed: CallRelayed)

    @Update
    suspend fun update(callRelayed: CallRelayed)

    // Keeps only the most recent calls
    @Query("DELETE FROM CallRelayed where uid NOT IN (SELECT uid FROM CallRelayed ORDER BY start DESC LIMIT 1000)")
    suspend fun clear()

    @Query("SELECT * FROM CallRelayed ORDER BY start DESC LIMIT 200")
    fun getLasts(): LiveData<List<CallRelayed>>

}
