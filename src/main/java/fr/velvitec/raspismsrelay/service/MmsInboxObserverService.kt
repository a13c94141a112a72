package fr.velvitec.raspismsrelay.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.provider.Telephony
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat

import fr.velvitec.raspismsrelay.MainActivity
import fr.velvitec.raspismsrelay.R
import fr.velvitec.raspismsrelay.VelviTecRelayApplication
import fr.velvitec.raspismsrelay.database.Direction
import fr.velvitec.raspismsrelay.database.Media
import fr.velvitec.raspismsrelay.database.MmsDao
import fr.velvitec.raspismsrelay.database.SmsRelayed
import fr.velvitec.raspismsrelay.worker.ServerNotifierReceptionWorker

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import timber.log.Timber

class MmsInboxObserverService : Service() {
    private var isServiceStarted = false
    private var mmsContentObserver: ContentObserver? = null

    companion object {
        const val LOGTAG = "MmsInboxObsService"
        const val LOGTAG_OBSERVER = "MmsContentObserver"
        const val NOTIFICATION_CHANNEL_ID =
            "fr.velvitec.raspismsrelay.service.MmsInboxObserverService.CHANNEL"
        const val NOTIFICATION_NAME =
            "VelviTec Relay MMS"
        const val NOTIFICATION_DESCRIPTION =
            "Surveillance des MMS reçus par VelviTec Relay"
        const val START_SERVICE =
            "fr.velvitec.raspismsrelay.service.MmsInboxObserverService.START"
        const val STOP_SERVICE =
            "fr.velvitec.raspismsrelay.service.MmsInboxObserverService.STOP"

        /** Hold the last received MMS to no take a previous one when
         * a new one is created */
        var latestMmsId: Int? = null
    }

    override fun onBind(intent: Intent): IBinder? {
        Timber.d("Some component want to bind with the service")
        // We don't provide binding, so return null
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.d("Service onStartCommand called with startId: $startId")
        // A sticky restart delivers a null intent, which starts no monitoring here.
        intent?.let { notNullIntent ->
            when (notNullIntent.action) {
                START_SERVICE -> startService()
                STOP_SERVICE -> stopService()
                else -> Timber.d("This should never happen. No action in the received intent")
            }
        } ?: Timber.d(
            "with a null intent. It has been probably restarted by the system."
        )

        // by returning this we make sure the service is restarted if the system kills the service
        return START_STICKY
    }

    override fun onCreate() {
        super.onCreate()

        Timber.d("The service has been created".uppercase())
        val notification = createNotification()
        ServiceCompat.startForeground(this, 1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST)
    }

    override fun onDestroy() {
        // The observer is null if monitoring never started.
        mmsContentObserver?.let {
            contentResolver.unregisterContentObserver(it)
        }
        Timber.d("The service has been destroyed".uppercase())
        Toast.makeText(
            this,
            "VelviTec Relay will not monitor inbox MMS anymore",
            Toast.LENGTH_SHORT
        ).show()
        super.onDestroy()
    }

    private fun startService() {
        // A repeated START must not register a second observer.
        if (isServiceStarted) return
        Timber.d("Starting the foreground service task")
        Toast.makeText(this, "VelviTec Relay is monitoring inbox MMS", Toast.LENGTH_SHORT).show()
        isServiceStarted = true

        // Take the id of the last received MMS in order to know the new MMS have a greater id
        // and get only their content.
        @OptIn(DelicateCoroutinesApi::class)
        GlobalScope.launch(Dispatchers.IO) {
            Timber.d("Start monitoring change on MMS inbox")
            val application = this@MmsInboxObserverService.application as VelviTecRelayApplication
            // The first id is taken as the most recent one. An empty inbox gives 0, so that every
            // MMS that arrives later counts as new.
            latestMmsId = application.mmsRepository.getLatestMmsIds()?.firstOrNull() ?: 0
            Timber.d("Set latestMmsId = $latestMmsId")

            // Runs on an IO thread, so changes that happen before registration are not seen. They
            // are caught later because ids are compared rather than events counted.
            mmsContentObserver = MmsContentObserver(Handler(Looper.getMainLooper()))
            // false: only notifications sent for this exact URI are delivered, not ones for its
            // descendants.
            contentResolver.registerContentObserver(
                Telephony.MmsSms.CONTENT_URI,
                false,
                mmsContentObserver!!
            );
        }
    }

    private fun stopService() {
        Timber.d("Stopping the foreground service")
        Toast.makeText(this, "Service stopping", Toast.LENGTH_SHORT).show()
        mmsContentObserver?.let {
            contentResolver.unregisterContentObserver(it)
        }
        // Reset so that a later START registers the observer again.
        isServiceStarted = false
        stopSelf()
    }

    private fun createNotification(): Notification {
        // Notification channels exist only from Android O.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val channel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                NOTIFICATION_NAME,
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = NOTIFICATION_DESCRIPTION
                enableLights(false)
                enableVibration(false)
            }

            // register the notification channel
            notificationManager.createNotificationChannel(channel)
        }

        // the notification that pops up when the service starts
        val pendingIntent: PendingIntent =
            Intent(this, MainActivity::class.java).let { notificationIntent ->
                PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_MUTABLE)
            }

        return NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID).setContentTitle(
            NOTIFICATION_NAME
        ).setContentText(
            NOTIFICATION_DESCRIPTION
        ).setSmallIcon(R.mipmap.ic_launcher).setContentIntent(pendingIntent).build()
    }

    inner class MmsContentObserver(handler: Handler): ContentObserver(handler) {

        override fun onChange(selfChange: Boolean, uri: Uri?, flags: Int) {
            // If latestMmsId is null, ignore the change
            if (latestMmsId == null) {
                Timber.d("No latestMmsId so ignore onChange")
                return
            }

            Timber.d("Change detected, current latestMmsId = $latestMmsId, uri = $uri, flags is $flags")

            val application = this@MmsInboxObserverService.application as VelviTecRelayApplication

            // If we don't care about received message, stop here
            val relayReceived = runBlocking {
                try {
                    (application.configurationRepository.get() ?: throw Exception(
                        "Cannot find configuration for the relay"
                    )).relay_received_sms
                } catch(t: Throwable) {
                    Timber.d("Error : " + t.message)
                    false
                }
            }
            if (!relayReceived) {
                Timber.d("One message received but ignored because relayReceived = false.")
                return
            }

            // Only the first (most recent) new MMS found updates latestMmsId
            var isFirstNewMms = true

            // Get the latest mms
            application.mmsRepository.getLatestMmsIds()?.also { latestMms ->
                if (latestMms.isNotEmpty()) { // If list of latest mms is not empty
                    // An unchanged top id means nothing new has arrived, for example when an
                    // existing MMS is read or deleted.
                    if (latestMms[0] == latestMmsId) { // If the last MMS id is equal to the last latest MMS id
                        Timber.d("Change is not a new MMS, ignore it")
                        return
                    }
                    Timber.d("Seems like we may have found a new mms with id = ${latestMms[0]}")

                    // Captured before the loop because the loop rewrites latestMmsId. The null
                    // check above means the Int.MAX_VALUE fallback is never used; if it were,
                    // every id would stop the loop at once.
                    val previousLatestMmsId = latestMmsId ?: Int.MAX_VALUE

                    // The list is read as newest first: the loop stops at the first id not above
                    // the previous latest. This return, like the earlier ones, leaves
                    // onChange itself, since also and forEach are inline.
                    latestMms.forEach { mmsId ->
                        // If the current mms.id is lower OR EQUAL than the previous latestMmsId
                        // then all next mms will be lower so, stop here
                        if (mmsId <= previousLatestMmsId) {
                            return
                        }
                        Timber.d("Search a valid new mms for id : $mmsId")

                        // Try to get the mms with the current id
                        application.mmsRepository.getMms(mmsId)?.let { mms ->
                            Timber.d("Find a new MMS : $mms")

                            // Keep our latestMmsId up to date
                            if (isFirstNewMms) {
                                // The first valid id is the highest new one. Later, lower new ids
                                // must not move latestMmsId back.
                                latestMmsId = mmsId
                                Timber.d("New latestMmsId = $mmsId")
                                isFirstNewMms = false
                            }

                            // For example, _id 42 gives "mms-42". The same uid ties each Media row
                            // to this message.
                            val uid = "mms-${mms._id}"

                            val smsRelayed = SmsRelayed(
                                uid,
                                null,
                                mms.phoneNumber,
                                mms.body,
                                Direction.PHONE_TO_CLOUD.string,
                                mms.at,
                                mms = true
                            )

                            // Computes all media that are going to be created
                            val fileList = ArrayList<Media>()
                            mms.files.forEach {
                                try {
                                    // A part that fails to copy is left out. The message is still
                                    // relayed, marked as mms, even if no file
                                    // survives.
                                    val localPath = MmsDao().createAppFileForMmsPart(Uri.parse(it))
                                    fileList.add(Media(uid, localPath))
                                }catch(e: Exception) {
                                    Timber.d("Cannot create locale file for mms part $it : $e")
                                }
                            }

                            // Save the SMS with files in database
                            CoroutineScope(Dispatchers.Default).launch {
                                try {
                                    application.smsRelayedRepository.insert(smsRelayed)
                                    fileList.forEach {
                                        application.mediaRepository.insert(it)
                                    }

                                    ServerNotifierReceptionWorker.scheduleJob(applicationContext, smsRelayed, fileList)
                                    Timber.d("Received mms message saved with uid = ${smsRelayed.uid} and schedule job to notify server.")
                                } catch (t: Throwable) {
                                    Timber.d("Error : " + t.message)
                                }
                            }
                        } ?: run {
                            // An id with no readable MMS is skipped and does not advance
                            // latestMmsId, so a later change can still pick it up while it stays
                            // above the recorded latest.
                            Timber.d("We can't retrieve a **VALID** MMS for the id $mmsId, try the next one")
                        }
                    }
                }
            }
        }
    }
}
