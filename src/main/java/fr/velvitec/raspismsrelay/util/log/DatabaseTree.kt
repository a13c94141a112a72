package fr.velvitec.raspismsrelay.util.log

import android.util.Log as AndroidLog
import fr.velvitec.raspismsrelay.database.Log
import fr.velvitec.raspismsrelay.repository.LogRepository
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The app's log: each Timber line goes to logcat and is saved in the Log table, which the
 * settings screen writes out as the log file.
 */
class DatabaseTree(private val logRepository: LogRepository) : Timber.DebugTree() {

    private val scope = CoroutineScope(Dispatchers.IO)

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        super.log(priority, tag, message, t)
        val log = Log(UUID.randomUUID().toString(), System.currentTimeMillis(), priorityName(priority), tag, message)
        scope.launch {
            try {
                logRepository.insert(log)
            } catch (e: Throwable) {
                // A line that can't be saved is still in logcat; logging it again would loop.
                AndroidLog.w("DatabaseTree", "Cannot save log line: ${e.message}")
            }
        }
    }

    private fun priorityName(priority: Int): String = when (priority) {
        AndroidLog.VERBOSE -> "VERBOSE"
        AndroidLog.DEBUG -> "DEBUG"
        AndroidLog.INFO -> "INFO"
        AndroidLog.WARN -> "WARN"
        AndroidLog.ERROR -> "ERROR"
        else -> "ASSERT"
    }
}
