/*
 * Handles the result broadcast sent back for each SMS part. A successful part is only logged. A
 * failed part looks up the relayed SMS by its "uid" extra, marks it failed in the database and
 * schedules ServerNotifierStatusWorker to report the new status. The "part" and "of" extras only
 * feed the logs.
 */
package fr.velvitec.raspismsrelay.receiver

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import fr.velvitec.raspismsrelay.database.VelviTecRelayDatabase
import fr.velvitec.raspismsrelay.database.Status
import fr.velvitec.raspismsrelay.repository.ConfigurationRepository
import fr.velvitec.raspismsrelay.repository.VelviTecRepository
import fr.velvitec.raspismsrelay.repository.SmsRelayedRepository
import fr.velvitec.raspismsrelay.worker.ServerNotifierStatusWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class SmsSentReceiver : BroadcastReceiver() {

    lateinit var context: Context
    /**
     * Built on first use from context, so this and the repositories below are only usable after
     * onReceive has assigned context.
     */
    val database by lazy { VelviTecRelayDatabase.getDatabase(context) }
    val configurationRepository by lazy { ConfigurationRepository(database.getConfigurationDao()) }
    val smsRelayedRepository by lazy { SmsRelayedRepository(database.getSmsRelayedDao()) }
    val velviTecRepository by lazy { VelviTecRepository() }

    override fun onReceive(context: Context, intent: Intent) {
        this.context = context

        // Check Intent extras not null
        val extras = intent.extras
        if (extras == null) {
            Timber.d("One unknown message have been sent.")
            return
        }

        // Get message UUID
        val uid = extras.getString("uid")!!
        // getInt returns 0 for an absent key, so a broadcast without part data logs as part 0 of
        // 0.
        val part = extras.getInt("part")
        val partCount = extras.getInt("of")

        // Check if message is successfully sent
        if (resultCode == Activity.RESULT_OK) {
            Timber.d("Message $uid part $part of $partCount sent with success")
            return
        }

        // Any resultCode other than RESULT_OK, such as a generic failure or radio-off code,
        // reaches this failure path.
        Timber.d("Message $uid part $part of $partCount cannot be sent")

        // The database lookup, update and worker scheduling run off the main thread. goAsync keeps
        // the broadcast, and so the process, alive until they are done.
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.Default).launch {
            try {
                // An unknown uid throws into the catch below, so nothing is updated or scheduled
                // for it.
                val smsRelayed = smsRelayedRepository.get(uid) ?: throw Exception("Cannot find message $uid to update it.")
                Timber.d("Update $uid status to failed with resultCode ${pendingResult.resultCode}, errorCode -> ${extras.get("errorCode")}")

                smsRelayed.status = Status.FAILED.string
                smsRelayedRepository.update(smsRelayed)

                // Update VelviTec
                ServerNotifierStatusWorker.scheduleJob(context, smsRelayed)
            } catch (e: Throwable) {
                Timber.d("Error : ${e.message}")
            } finally {
                // Runs after success and after every error alike, so the pending broadcast is
                // always released.
                pendingResult.finish()
            }
        }
    }
}
