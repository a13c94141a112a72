/*
 * Relays a received SMS or MMS to the central server in the background and records the outcome on
 * the stored relayed message. scheduleJob packs the message's uid, origin, text, timestamp, MMS
 * flag and optional media paths into WorkManager input data. It then enqueues a one-time request
 * that runs only while a network is connected, and doWork later reads those same keys back. After
 * a successful transmitSms the stored record is set to DELIVERED. Failures return retry until
 * runAttemptCount reaches MAX_RETRY, after which the record is set to FAILED and the work fails.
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
import fr.velvitec.raspismsrelay.database.Media
import fr.velvitec.raspismsrelay.database.SmsRelayed
import fr.velvitec.raspismsrelay.database.Status
import kotlinx.coroutines.runBlocking
import timber.log.Timber

class ServerNotifierReceptionWorker(private val context: Context, private val workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    override fun doWork(): Result {

        Timber.d("Trying to notify central server of sms/mms reception")
        try {
            val application = (applicationContext as VelviTecRelayApplication)
            // These keys must match the ones scheduleJob writes. A missing key throws and lands in
            // the outer catch, which retries without touching the stored record.
            val smsUid = inputData.getString("smsUid") ?: throw Exception("Missing inputData smsUid")
            val smsOrigin = inputData.getString("smsOrigin") ?: throw Exception("Missing inputData smsOrigin")
            val smsText = inputData.getString("smsText") ?: throw Exception("Missing inputData smsText")
            val smsIsMms = inputData.getBoolean("mms", false)
            // getLong returns the default 0 when the key is absent, so a 0 timestamp counts as
            // missing.
            val smsAt = inputData.getLong("smsAt", 0)
            if (smsAt == 0L) {
                throw Exception("Missing inputData smsAt")
            }
            // Null when scheduleJob was given no media list, so transmitSms then receives a null
            // list.
            val smsMedias = inputData.getStringArray("medias")

            // runBlocking lets this synchronous Worker call the repositories' suspending
            // functions, holding the worker thread until they finish.
            return runBlocking {
                try {
                    val configuration =
                        application.configurationRepository.get() ?: throw Exception("Cannot find a configuration for the relay.")
                    application.velviTecRepository.transmitSms(
                        configuration.velvitec_api_key,
                        configuration.velvitec_phone_id,
                        smsOrigin,
                        smsText,
                        smsAt,
                        smsIsMms,
                        smsMedias?.toList()
                    )
                    // The status changes only after transmitSms returns without throwing. If the
                    // record cannot be found after a successful send, the catch below treats it as
                    // a failure and a retry sends the message again.
                    val sms = application.smsRelayedRepository.get(smsUid) ?: throw Exception("Cannot find the SmsRelayed to update.")
                    sms.status = Status.DELIVERED.string
                    application.smsRelayedRepository.update(sms)
                    Timber.d("Central server have been successfully notified of sms ${sms.uid} reception")
                    return@runBlocking Result.success()
                } catch (e: Throwable) {
                    Timber.d("Failed to notify central server of sms $smsUid reception with error ${e.message}")
                    // runAttemptCount starts at 0, so with MAX_RETRY at 5, counts 0 to 4 retry and
                    // the run at count 5 is the last, six runs in all.
                    if (runAttemptCount < MAX_RETRY) {
                        return@runBlocking Result.retry()
                    } else {
                        // Out of retries: mark the relayed sms as failed
                        val sms = application.smsRelayedRepository.get(smsUid)
                        sms?.let {
                            sms.status = Status.FAILED.string
                            application.smsRelayedRepository.update(sms)
                        }
                    }
                }
                // Reached only once the retry budget is used up, after the record has been marked
                // FAILED if it still exists.
                Result.failure()
            }
        } catch (e: Throwable) {
            Timber.d("Failed to notify central server of sms reception with error ${e.message}")
            return if (runAttemptCount < MAX_RETRY) {
                Result.retry()
            } else {
                Result.failure()
            }
        }
    }

    companion object {

        fun scheduleJob(
            context: Context,
            sms: SmsRelayed,
            medias: List<Media>? = null
        ) {
            Timber.d("Schedule a job for sms : ${sms.uid}")

            val inputData =
                Data.Builder()
                    .putString("smsUid", sms.uid)
                    .putString("smsOrigin", sms.origin)
                    .putString("smsText", sms.text)
                    .putLong("smsAt", sms.at)
                    .putBoolean("mms", sms.mms)
                    .also {
                        // The medias key is written only when a list is given; an empty list
                        // writes an empty array.
                        medias?.let { mediasObtained ->
                            val mediaPaths = mutableListOf<String>()
                            mediasObtained.forEach { media ->
                                mediaPaths.add(media.path)
                            }
                            it.putStringArray("medias", mediaPaths.toTypedArray())
                        }
                    }
                    .build()

            // The work waits until a connected network is available before it runs.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val request = OneTimeWorkRequest
                .Builder(ServerNotifierReceptionWorker::class.java)
                .setConstraints(constraints)
                .setInputData(inputData)
                .build()

            WorkManager.getInstance(context).enqueue(request)
        }
    }
}
