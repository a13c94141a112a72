package fr.velvitec.raspismsrelay

import android.app.Application
import android.content.Context
import androidx.work.Configuration
import fr.velvitec.raspismsrelay.database.VelviTecRelayDatabase
import fr.velvitec.raspismsrelay.repository.CallRelayedRepository
import fr.velvitec.raspismsrelay.repository.ConfigurationRepository
import fr.velvitec.raspismsrelay.repository.LogRepository
import fr.velvitec.raspismsrelay.repository.MediaRepository
import fr.velvitec.raspismsrelay.repository.MmsRepository
import fr.velvitec.raspismsrelay.repository.SmsRelayedRepository
import fr.velvitec.raspismsrelay.repository.VelviTecRepository
import fr.velvitec.raspismsrelay.util.log.DatabaseTree
import timber.log.Timber

/**
 * Holds the repositories that the screens, receivers, services and workers share, all built on
 * the one VelviTecRelayDatabase. They are created on first use. WorkManager starts on first use
 * too, with the configuration given here.
 */
class VelviTecRelayApplication : Application(), Configuration.Provider {

    val database by lazy { VelviTecRelayDatabase.getDatabase(this) }
    val configurationRepository by lazy { ConfigurationRepository(database.getConfigurationDao()) }
    val smsRelayedRepository by lazy { SmsRelayedRepository(database.getSmsRelayedDao()) }
    val mediaRepository by lazy { MediaRepository(database.getMediaDao()) }
    val logRepository by lazy { LogRepository(database.getLogDao()) }
    val callRelayedRepository by lazy { CallRelayedRepository(database.getCallRelayedDao()) }
    val mmsRepository by lazy { MmsRepository() }
    val velviTecRepository by lazy { VelviTecRepository() }

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
        Timber.plant(DatabaseTree(logRepository))
    }

    companion object {
        /**
         * Set in onCreate, before any component of the app runs.
         */
        lateinit var appContext: Context
    }
}
