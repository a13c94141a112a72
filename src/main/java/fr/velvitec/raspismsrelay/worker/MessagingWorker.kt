/*
 * Runs one queued SMS or MMS send as a WorkManager job while showing a foreground notification.
 * doWork reads the message fields from the input data and loads the relay configuration. If the
 * current time falls inside the configured suspension window, it waits until the window ends,
 * downloads any MMS media, and hands everything to Messaging. createForegroundInfo builds the
 * channel and ongoing notification used for the foreground state.
 */
package fr.velvitec.raspismsrelay.worker

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import fr.velvitec.raspismsrelay.MainActivity
import fr.velvitec.raspismsrelay.R
import fr.velvitec.raspismsrelay.VelviTecRelayApplication
import fr.velvitec.raspismsrelay.database.Media
import fr.velvitec.raspismsrelay.util.Messaging
import java.util.ArrayList
import java.util.Calendar
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import timber.log.Timber

/**
 * This [CoroutineWorker] sends a SMS or a MMS described by its input data ("text", "destination", "uid",
 * "mms" and "medias"). If the relay configuration defines a suspension period covering the current time,
 * the sending is delayed until the end of that period.
 */
class MessagingWorker(private val context: Context, private val workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    /**
     * Kept as a field because createForegroundInfo needs it to register the notification channel
     * on Android O and later.
     */
    private val notificationManager = (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /**
     * Returns failure when an input field is missing, media parsing throws or sending throws.
     * Otherwise it returns success after a fixed pause.
     */
    override suspend fun doWork(): Result {
        setForegroundAsync(createForegroundInfo())
        val messaging = Messaging(
            context.applicationContext as VelviTecRelayApplication,
            (context.applicationContext as VelviTecRelayApplication).smsRelayedRepository,
            (context.applicationContext as VelviTecRelayApplication).mediaRepository
        )
        try {
            // All five keys must be present, even for a plain SMS; a missing one ends the job
            // through the outer catch.
            val text = workerParams.inputData.getString("text")
                ?: throw Exception("Missing param text")
            val destination = workerParams.inputData.getString("destination")
                ?: throw Exception("Missing param destination")
            val uid = workerParams.inputData.getString("uid")
                ?: throw Exception("Missing param uid")
            val mms = workerParams.inputData.getString("mms")
                ?: throw Exception("Missing param mms")
            val medias = workerParams.inputData.getString("medias")
                ?: throw Exception("Missing param medias")
            Timber.d("Try to send message $uid to $destination with content : $text")

            // A lookup error or an absent configuration turns into null, so the send still goes
            // ahead with no suspension rather than failing.
            val configuration = runBlocking {
                try{
                    (context.applicationContext as VelviTecRelayApplication).configurationRepository.get()
                        ?: throw Exception("Cannot find configuration for the relay")
                }catch (e: Throwable)
                {
                    Timber.d("Error : ${e.message}")
                    null
                }

            }

            // Read once: the Configuration fields are vars, which Kotlin does not smart cast.
            val start = configuration?.suspension_period_start
            val end = configuration?.suspension_period_end
            // Gives how many seconds to wait before sending. It is 0 outside the window or when
            // either bound is null.
            val timeRangeDiffSeconds = if (start != null && end != null) {
                val calendarNow = Calendar.getInstance()
                // Seconds since midnight at minute precision, because the current seconds are
                // ignored. It is compared directly against start and end.
                val timeNowSeconds = calendarNow.get(Calendar.HOUR_OF_DAY) * 3600 + calendarNow.get(Calendar.MINUTE) * 60
                // Example: start=3600, end=7200, now=5400 gives a 1800-second wait. now=7200 gives
                // 0, since the range includes its end.
                if (start <= end) { // Interval in the same day
                    if (timeNowSeconds in start..end) {
                        end - timeNowSeconds
                    } else {
                        0
                    }
                } else { // Interval over our day
                    // Window crosses midnight. Example: start=82800, end=25200, now=84600 gives
                    // 25200 + (86400 − 84600) = 27000 seconds.
                    if (timeNowSeconds >= start) {   // You had put 23 to 7, we are night 11 PM
                        end + (86400 - timeNowSeconds)  // 86400 = secondes dans une journée
                    } else if (timeNowSeconds >= end) { // We are 8 AM, everything is fine
                        0
                    } else {                               // We are 6 AM, the suspension ends at 7 AM
                        end - timeNowSeconds
                    }
                }
            } else {
                0
            }

            // Wait for the end of the suspension period
            if (timeRangeDiffSeconds > 0 ) {
                Timber.d("SMS uid must be delayed, wait for $timeRangeDiffSeconds seconds.")
                // delay suspends the coroutine without blocking a thread, so the job and its
                // foreground notification stay alive for the whole wait.
                delay((timeRangeDiffSeconds * 1000).toLong())
            }

            // Only the exact string "true" selects MMS; any other value sends a plain SMS.
            if (mms == "true") {
                // An empty medias string means an MMS with text only, passed as a null media list.
                if (medias == "") {
                    messaging.sendMms(destination, text, uid, null)
                }else{
                    val medias_array = ArrayList<Media>()
                    // Expects a JSON array of URL strings; malformed JSON throws and fails the
                    // whole job.
                    val jsonArray = JSONArray(medias)
                    runBlocking {
                        for (a in 0 until jsonArray.length()) {
                            val url = jsonArray.getString(a)
                            Timber.d("We will see to add a media : $url")

                            // A failed download only skips that URL, so the MMS is still sent with
                            // the media that did succeed.
                            try {
                                val media = (context.applicationContext as VelviTecRelayApplication).velviTecRepository.downloadMmsMedia(url)
                                medias_array.add(media)
                            }catch (e: Exception){
                                Timber.d("Failed to add media $url : $e")
                            }
                        }
                    }
                    // May receive an empty list if every download failed.
                    messaging.sendMms(destination, text, uid, medias_array)
                }

            } else {
                messaging.sendSms(destination, text, uid)
            }

            // Holds the worker running for five more seconds after the send call, before success
            // is returned.
            delay(5000)

        }catch (e: Throwable)
        {
            // Any Throwable, including a send error, is logged and reported as failure.
            // WorkManager does not retry a failed result.
            Timber.d("Error : ${e.message}")
            return Result.failure()
        }
        return Result.success()
    }



    /**
     * Builds the notification used to run this worker in the foreground.
     */
    private fun createForegroundInfo(): ForegroundInfo {
        // Notification channels exist only from Android O. Re-creating one with the same id does
        // not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_NAME, NotificationManager.IMPORTANCE_LOW)

            // Configure the notification channel.
            notificationChannel.description = NOTIFICATION_DESCRIPTION
            notificationChannel.enableLights(false)
            notificationChannel.enableVibration(false)
            notificationManager.createNotificationChannel(notificationChannel)
        }

        val notificationActivity = Intent(applicationContext, MainActivity::class.java)
        // Tapping the notification opens MainActivity.
        val notificationIntent = PendingIntent.getActivity(applicationContext, 0, notificationActivity, PendingIntent.FLAG_MUTABLE)
        val notification: Notification = NotificationCompat.Builder(applicationContext, NOTIFICATION_CHANNEL_ID)
            .setContentTitle(NOTIFICATION_NAME)
            .setTicker(NOTIFICATION_NAME)
            .setContentText(NOTIFICATION_DESCRIPTION)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setOngoing(true)
            .setContentIntent(notificationIntent)
            .setChannelId(NOTIFICATION_CHANNEL_ID)
            .build()
        // From Android Q, the foreground service type comes from the manifest declaration.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST)
        } else ForegroundInfo(NOTIFICATION_ID, notification)
    }

    /**
     * The notification id is shared by every MessagingWorker run, so concurrent jobs update the
     * same notification.
     */
    companion object {
        const val LOGTAG = "MessagingWorker"

        // Worker class variables
        const val NOTIFICATION_ID = 42
        const val NOTIFICATION_NAME = "VelviTec Relay SMS"
        const val NOTIFICATION_CHANNEL_ID = "fr.velvitec.raspismsrelay.service.MessagingWorker.CHANNEL"
        const val NOTIFICATION_DESCRIPTION = "Envoi d'un SMS par VelviTec Relay"
    }

}
