/*
 * Receives Firebase Cloud Messaging callbacks for the relay phone. A token refresh is stored in
 * the saved configuration and pushed to the server through the repository on a background
 * coroutine. A data message whose action is send_sms is checked, turned into WorkManager input and
 * appended to one unique work chain, so MessagingWorker handles sends one after another in the
 * order they arrive. Other messages, and any notification part, are only logged.
 */
package fr.velvitec.raspismsrelay.firebase

import androidx.work.BackoffPolicy
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import fr.velvitec.raspismsrelay.VelviTecRelayApplication
import fr.velvitec.raspismsrelay.repository.VelviTecRepository
import fr.velvitec.raspismsrelay.worker.MessagingWorker

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        Timber.d("Refresh token : " + token)
        try {
            Timber.d("Reload conf")
            // The callback returns at once while the update runs on the IO dispatcher. Failures
            // inside the coroutine are caught and logged by the inner catch, not the outer one.
            val scope = CoroutineScope(Dispatchers.IO)
            scope.launch {
                try {
                    val configuration =
                        (application as VelviTecRelayApplication).configurationRepository.get()
                            ?: throw Exception("No configuration found, that should not be possible.")
                    configuration.relay_token = token
                    // The server is told before the configuration is saved. If updatePhone throws,
                    // the new token is set only on the loaded object and is never written back.
                    VelviTecRepository().updatePhone(
                        configuration.velvitec_api_key,
                        configuration.velvitec_phone_id,
                        configuration.relay_name,
                        token,
                    )
                    (application as VelviTecRelayApplication).configurationRepository.update(
                        configuration
                    )
                } catch (e: Throwable) {
                    Timber.e("Error : " + e.message + " type : ${e::class.simpleName}")
                }
            }
        } catch (e: Throwable) {
            Timber.e("Error : " + e.message + " type : ${e::class.simpleName}")
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Timber.d("Receive a new message " + remoteMessage.messageId + " from " + remoteMessage.from)

        if (remoteMessage.data.isNotEmpty()) {
            Timber.d("Message " + remoteMessage.messageId + " contain data : " + remoteMessage.data)
            try {
                // Any other action value is ignored. A missing key thrown by scheduleSendSms is
                // caught here and logged, so that message queues no work.
                if (remoteMessage.data["action"] == "send_sms")
                    scheduleSendSms(remoteMessage.data)
            } catch (e: Throwable) {
                Timber.d("Error : " + e.message)
            }
        }

        if (remoteMessage.notification != null) {
            Timber.d("Message " + remoteMessage.messageId + " contain a notification.")
        }
    }

    private fun scheduleSendSms(data: Map<String, String>) {
        val requiredKeys = listOf("destination", "text", "uid")
        if (!data.keys.containsAll(requiredKeys))
            throw Exception(
                "Missing one of the required keys $requiredKeys"
            )

        val dataBuilder = Data.Builder()
        // Optional keys get defaults so the worker finds them. For example, a message with only
        // destination, text and uid queues mms as "false" and medias as an empty string.
        if (!data.keys.contains("mms"))
            dataBuilder.putString("mms", "false")
        else
            dataBuilder.putString("mms", data["mms"])

        if (!data.keys.contains("medias"))
            dataBuilder.putString("medias", "")
        else
            dataBuilder.putString("medias", data["medias"])

        val inputData = dataBuilder
            .putString("destination", data["destination"])
            .putString("text", data["text"])
            .putString("uid", data["uid"])
            .build()
        val work =
            OneTimeWorkRequest.Builder(MessagingWorker::class.java)
                .setInputData(inputData)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 1, TimeUnit.MINUTES)
                .build()
        // APPEND adds this request to the end of the chain named WORK_TAG rather than replacing
        // sends already queued, so SMS are handled in arrival order.
        WorkManager.getInstance(application)
            .beginUniqueWork(
                WORK_TAG, ExistingWorkPolicy.APPEND, work
            )
            .enqueue()
    }

    companion object {
        const val LOGTAG: String = "MyFirebaseMessagingServ"
        const val WORK_TAG: String = "fr.velvitec.raspismsrelay.MessagingWorker"
    }
}
