/*
 * Pushes a relayed SMS's status to the central server from a background job. scheduleJob copies
 * the uid and status into input data at scheduling time and enqueues a one-time request that waits
 * for network connectivity. doWork reads them back and calls updateSmsStatus with the configured
 * API key. MAX_RETRY, defined here, also caps retries of the reception worker in the same package.
 * No local record is changed on either outcome.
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
import fr.velvitec.raspismsrelay.database.SmsRelayed
import kotlinx.coroutines.runBlocking
import timber.log.Timber

/**
 * Compared against WorkManager's runAttemptCount, which starts at 0, so a value of 5 allows up to
 * six runs before a failure result.
 */
const val MAX_RETRY = 5

class ServerNotifierStatusWorker(private val context: Context, private val workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    override fun doWork(): Result {

        Timber.d("Trying to notify central server of sms status update")
        try {
            val application = (applicationContext as VelviTecRelayApplication)
            // A missing key throws and is caught by the outer catch below.
            val smsUid = inputData.getString("smsUid") ?: throw Exception("Missing inputData smsUid")
            val smsStatus = inputData.getString("smsStatus") ?: throw Exception("Missing inputData smsStatus")

            // runBlocking bridges the suspending repository calls into this synchronous Worker.
            return runBlocking {
                try {
                    val configuration =
                        application.configurationRepository.get() ?: throw Exception("Cannot find a configuration for the relay.")
                    application.velviTecRepository.updateSmsStatus(
                        configuration.velvitec_api_key,
                        smsUid,
                        smsStatus
                    )
                    Timber.d("Central server successfully notified of sms $smsUid status update to \"$smsStatus\"")
                    return@runBlocking Result.success()
                } catch (e: Throwable) {
                    Timber.d("Failed to notify central server of sms $smsUid status update with error : ${e.message}")
                }

                // Reached only when the inner try threw. For example, a failure at runAttemptCount
                // 4 is rescheduled, while one at 5 ends the work.
                if (runAttemptCount >= MAX_RETRY) {
                    Result.failure()
                } else {
                    Result.retry()
                }
            }
        } catch (e: Throwable) {
            Timber.d("Failed to notify central server of sms status update with error : ${e.message}")
            return if (runAttemptCount >= MAX_RETRY) {
                Result.failure()
            } else {
                Result.failure()
            }
        }
    }

    companion object {

        fun scheduleJob(
            context: Context,
            sms: SmsRelayed
        ) {
            Timber.d("Schedule a job for sms : ${sms.uid}")

            val inputData =
                Data.Builder()
                    .putString("smsUid", sms.uid)
                    .putString("smsStatus", sms.status)
                    .build()

            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val request = OneTimeWorkRequest
                .Builder(ServerNotifierStatusWorker::class.java)
                .setConstraints(constraints)
                .setInputData(inputData)
                .build()

            WorkManager.getInstance(context).enqueue(request)
        }
    }
}
