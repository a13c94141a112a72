package fr.velvitec.raspismsrelay.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface ConfigurationDao {

    /**
     * Returns null when nothing is saved. If several rows exist, which one comes back is
     * unspecified.
     */
    @Query("SELECT * FROM configuration LIMIT 1")
    fun get(): Configuration?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(configuration: Configuration)

    /**
     * The row is matched by velvitec_phone_id. REPLACE resolves constraint conflicts during the
     * update.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(configuration: Configuration)

    @Query("DELETE FROM configuration")
    suspend fun deleteAll()
}
