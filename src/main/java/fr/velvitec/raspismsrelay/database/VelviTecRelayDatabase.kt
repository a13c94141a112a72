package fr.velvitec.raspismsrelay.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(
    entities = [SmsRelayed::class, Media::class, Log::class, CallRelayed::class, Configuration::class],
    version = 5,
    exportSchema = false,
)
abstract class VelviTecRelayDatabase : RoomDatabase() {
    abstract fun getSmsRelayedDao(): SmsRelayedDao
    abstract fun getMediaDao(): MediaDao
    abstract fun getLogDao(): LogDao
    abstract fun getCallRelayedDao(): CallRelayedDao
    abstract fun getConfigurationDao(): ConfigurationDao

    companion object {
        @Volatile
        private var INSTANCE: VelviTecRelayDatabase? = null

        /**
         * Builds one shared instance on first use. applicationContext keeps it from holding on to
         * an Activity or Service.
         */
        fun getDatabase(context: Context): VelviTecRelayDatabase {
            return INSTANCE ?: synchronized(this) {
                // Any version change without a migration drops and recreates every table, losing
                // relayed messages, logs and configuration. Another thread may have built the
                // instance while this one waited for the lock.
                val instance = INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    VelviTecRelayDatabase::class.java,
                    "velvitec_relayed_database",
                )
                    .fallbackToDestructiveMigration()
                    .build()
                INSTANCE = instance
                instance
            }
        }
    }
}
