/*
 * Stores each incoming SMS as a phone-to-cloud SmsRelayed record and schedules a job to report it
 * to the server. onReceive first reads the relay configuration and stops unless relay_received_sms
 * is true; a missing configuration or any error counts as false. It then checks the intent and
 * joins the bodies of all PDUs into one text under a fresh uid. Finally it hands the insert and
 * the ServerNotifierReceptionWorker scheduling to a background coroutine. Both repositories come
 * from the VelviTecRelayApplication instance, so the application context must be of that class.
 */
package fr.velvitec.raspismsrelay.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.Telephony
import fr.velvitec.raspismsrelay.VelviTecRelayApplication
import fr.velvitec.raspismsrelay.database.Direction
import fr.velvitec.raspismsrelay.database.SmsRelayed
import fr.velvitec.raspismsrelay.worker.ServerNotifierReceptionWorker
import java.security.SecureRandom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import timber.log.Timber

/**
 * Listen any message that fr.velvitec.raspismsrelay receive and save it in database with an uid
 */
class SmsReceivedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val application = context.applicationContext as VelviTecRelayApplication
        // runBlocking holds the calling thread until the configuration read returns, because the
        // relay decision must be known before any further step.
        val relayReceived = runBlocking {
            try {
                val configuration = application.configurationRepository.get()
                    ?: throw Exception("Cannot find configuration for the relay")
                return@runBlocking configuration.relay_received_sms
            } catch (ex: Throwable) {
                Timber.d("Error : ${ex.message}");
                return@runBlocking false;
            }
        }
        // This is checked before the intent itself, so when relaying is off every broadcast is
        // ignored.
        if(!relayReceived) {
            Timber.d("One message received but ignored because relayReceived = false.")
            return
        }
        if (intent.extras == null) {
            Timber.d("One unknown message have been received.")
            return
        }
        if (intent.action !== Telephony.Sms.Intents.SMS_RECEIVED_ACTION) {
            Timber.d("One action received that is not a SMS_RECEIVED_ACTION.")
            return
        }
        val smsMessages =
            Telephony.Sms.Intents.getMessagesFromIntent(intent)
        if (smsMessages.size == 0) {
            Timber.d("One action SMS_RECEIVED_ACTION received, but getMessagesFromIntent from intent is empty")
        }
        // The uid is the current time in milliseconds, a dash, then two lowercase hex digits per
        // random byte: byte 0x0a becomes "0a", so the 8 bytes give 16 characters.
        val random = SecureRandom()
        val randomBytes = ByteArray(8)
        random.nextBytes(randomBytes)
        val uid = randomBytes
            .fold(System.currentTimeMillis().toString() + "-") { acc, byte -> acc + String.format("%02x", byte) }
        val direction = Direction.PHONE_TO_CLOUD.string
        var from: String? = null
        var body = ""
        var timestamp: Long = 0
        // A long SMS arrives as several PDUs in one intent. Their bodies are concatenated in
        // order, while the sender and timestamp are overwritten, so the values from the last PDU
        // are kept. If any PDU lacks an address or a body, the whole message is dropped and
        // nothing is stored.
        for (smsMessage in smsMessages) {
            Timber.d("Receive one smsMessage from : " + smsMessage.getOriginatingAddress() + " with body : " + smsMessage.getMessageBody())
            if (smsMessage.getOriginatingAddress() == null) {
                Timber.d("Ignore received message because their is no originating address.")
                return
            }
            if (smsMessage.getMessageBody() == null) {
                Timber.d("Ignore received message because their is no body.")
                return
            }
            from = smsMessage.getOriginatingAddress()
            timestamp = smsMessage.getTimestampMillis()
            body += smsMessage.getMessageBody()
        }
        val smsRelayed = SmsRelayed(uid, null, from, body, direction, timestamp)
        // The server job is scheduled only after the insert succeeds; any failure is only logged.
        // goAsync keeps the broadcast, and so the process, alive until both are done.
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.Default).launch {
            try {
                application.smsRelayedRepository.insert(smsRelayed)
                ServerNotifierReceptionWorker.scheduleJob(context, smsRelayed)
                Timber.d("Received sms message saved with uid = " + smsRelayed.uid + " and schedule job to notify server.")
            } catch (ex: Throwable) {
                Timber.d("Error : ${ex.message}")
            } finally {
                pendingResult.finish()
            }
        }
    }
}
