/*
 * Relays an inbound call record to the central server in the background and records the outcome on
 * the stored call. scheduleJob packs the call's uid, origin, direction and start time into
 * WorkManager input data and enqueues a one-time job that waits for a network connection. doWork
 * later reads those same keys, loads the relay configuration, transmits the call, then marks the
 * matching CallRelayed as delivered. Failures are retried by WorkManager until the attempt count
 * reaches MAX_RETRY, after which the stored call is marked failed.
 */
package fr.velvitec.raspismsrelay.worker

import android.content.Context

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import fr.velvitec.raspismsrelay.VelviTecRelayApplication
import fr.velvitec.raspismsrelay.database.CallRelayed
import fr.velvitec.raspismsrelay.database.Configuration
import fr.velvitec.raspismsrelay.database.Status

import kotlinx.coroutines.runBlocking

import timber.log.Timber

class ServerNotifierInboundCallWorker(private val context: Context, private val workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    override fun doWork(): Result {
        val application = applicationContext as VelviTecRelayApplication
        Timber.d("Trying to notify central server of sms reception")
        return try {
            // Each key written by scheduleJob must be present; a missing one throws into the outer
            // catch, which never updates the stored call because the uid may be unknown.
            val callUid: String = inputData.getString("callUid") ?: throw Exception("Missing inputData callUid")
            val callOrigin: String = inputData.getString("callOrigin") ?: throw Exception("Missing inputData callOrigin")
            // Only the presence of callDirection is checked; its value is not passed on.
            inputData.getString("callDirection") ?: throw Exception("Missing inputData callDirection")
            // getLong returns the default 0 for an absent key, so a call stored with a start of 0
            // is treated as missing and is never transmitted.
            val callStart: Long = inputData.getLong("callStart", 0).takeIf { it != 0L } ?: throw Exception("Missing inputData callStart")

            // runBlocking lets the synchronous doWork wait for the suspending repository calls to
            // finish before it returns a Result.
            runBlocking {
                return@runBlocking try {
                    val configuration: Configuration = application.configurationRepository.get() ?: throw Exception("Cannot find a configuration for the relay.")
                    application.velviTecRepository.transmitInboundCall(
                        configuration.velvitec_api_key, configuration.velvitec_phone_id,
                        callUid, callOrigin, callStart
                    )

                    // The status changes only after transmitInboundCall returns without throwing,
                    // so a failed transmission leaves the stored status as it was until retries
                    // run out.
                    val callRelayed = application.callRelayedRepository.get(callUid) ?: throw Exception("Cannot find the CallRelayed to update.")
                    callRelayed.status = Status.DELIVERED.string
                    application.callRelayedRepository.update(callRelayed)
                    Timber.d("Central server have been successfully notified of call ${callRelayed.uid} reception")
                    Result.success()
                } catch (e: Throwable) {
                    Timber.d("Failed to notify central server of sms $callUid reception with error ${e.message}")

                    // runAttemptCount is 0 on the first run, so the job gets MAX_RETRY retries
                    // after its first attempt before it gives up.
                    if(runAttemptCount < MAX_RETRY) {
                        Result.retry()
                    } else {
                        // If the call record no longer exists, nothing is updated, but the job
                        // still ends in failure.
                        application.callRelayedRepository.get(callUid)?.let { callRelayed ->
                            callRelayed.status = Status.FAILED.string
                            application.callRelayedRepository.update(callRelayed)
                        }
                        Result.failure()
                    }
                }
            }
        } catch (e: Throwable) {
            Timber.d("Failed to notify central server of sms reception with error ${e.message}")
            if(runAttemptCount < MAX_RETRY) {
                Result.retry()
            } else {
                Result.failure()
            }
        }
    }

    companion object {
        /**
         * The input keys must match those read in doWork. The request is not unique work, so
         * scheduling the same call twice enqueues two jobs.
         */
        fun scheduleJob(context: Context, call: CallRelayed) {
            Timber.d("Schedule a job for call : " + call.uid)
            val data = Data.Builder()
                .putString("callUid", call.uid)
                .putString("callOrigin", call.origin)
                .putString("callDirection", call.direction)
                .putLong("callStart", call.start)
                .build()

            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val request = OneTimeWorkRequest.Builder(ServerNotifierInboundCallWorker::class.java)
                .setConstraints(constraints)
                .setInputData(data)
                .build()

            WorkManager.getInstance(context).enqueue(request)
        }
    }
}
