/*
 * Marks a relayed SMS as delivered when a delivery-report broadcast arrives for the last part of
 * that message. onReceive reads the uid, part counters, PDU and format from the intent extras,
 * rebuilds the status report and compares its status with the success code for that format. Only a
 * matching report goes on to a background coroutine, which loads the stored SmsRelayed by uid,
 * sets its status to delivered, saves it and schedules a ServerNotifierStatusWorker job. The
 * database and repositories are lazy and read the context field, so onReceive must assign that
 * field before they are first used.
 */
package fr.velvitec.raspismsrelay.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.telephony.SmsMessage
import fr.velvitec.raspismsrelay.database.VelviTecRelayDatabase
import fr.velvitec.raspismsrelay.database.SmsRelayed
import fr.velvitec.raspismsrelay.database.Status
import fr.velvitec.raspismsrelay.repository.VelviTecRepository
import fr.velvitec.raspismsrelay.repository.SmsRelayedRepository
import fr.velvitec.raspismsrelay.worker.ServerNotifierStatusWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class SmsDeliveryReceiver : BroadcastReceiver() {

    /**
     * Status codes that count as success, chosen by the PDU format string.
     */
    companion object {
        const val FORMAT_FOR_CDMA = "3gpp2"
        const val FORMAT_FOR_GSM = "3gpp"
        const val STATUS_CODE_CDMA_OK = 0x02
        const val STATUS_CODE_GSM_OK = 0
        const val STATUS_CODE_DEFAULT_OK = 0
    }

    lateinit var context: Context

    /**
     * Built on first access from the context stored by onReceive; reading it before that field is
     * set throws, because the lateinit property is still unset.
     */
    val database by lazy {
        VelviTecRelayDatabase.getDatabase(this.context)
    }
    val smsRelayedRepository by lazy {
        SmsRelayedRepository(this.database.getSmsRelayedDao())
    }

    val velviTecRepository by lazy {
        VelviTecRepository()
    }

    override fun onReceive(context: Context, intent: Intent) {
        this.context = context
        val extras = intent.extras
        if (extras == null) {
            Timber.d("One unknown message have been delivered.")
            return
        }
        // The uid extra is required: the !! throws if it is missing, and the cast below throws if
        // pdu is absent or is not a byte array.
        val messageUID : String = extras.getString("uid")!!
        val part : Int = extras.getInt("part")
        val of : Int = extras.getInt("of")
        val pdu : ByteArray = extras.get("pdu") as ByteArray
        val format = extras.getString("format")
        Timber.d("One message delivered : $messageUID part $part of $of")
        // Only the final part is acted on, so a multipart message is handled once: with of = 3,
        // parts 1 and 2 return here and part 3 goes on. Missing counters read as 0, so they pass
        // this check.
        if (part < of) {
            Timber.d("Ignoring delivery intent for $messageUID part $part of $of as it is not last part of the message")
            return
        }
        // The overload that takes a format exists only from API 23 (M); older devices parse the
        // PDU without one.
        val smsMessage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SmsMessage.createFromPdu(pdu, format)
        } else {
            SmsMessage.createFromPdu(pdu)
        }
        if (!smsMessage.isStatusReportMessage) {
            Timber.d("Ignoring delivery intent for $messageUID part $part of $of because it is not a status report.")
            return
        }
        // "3gpp" expects STATUS_CODE_GSM_OK, "3gpp2" expects STATUS_CODE_CDMA_OK, and a null or
        // any other format uses the default code.
        val expectedStatus = when (format) {
            FORMAT_FOR_GSM -> STATUS_CODE_GSM_OK
            FORMAT_FOR_CDMA -> STATUS_CODE_CDMA_OK
            else -> STATUS_CODE_DEFAULT_OK
        }
        if (smsMessage.status != expectedStatus) {
            Timber.d("Ignoring delivery intent for $messageUID part $part of $of because status report indicate an invalid status code : ${smsMessage.status}")
            return
        }
        // Errors, including an unknown uid, are only logged and leave the stored status unchanged.
        // goAsync keeps the broadcast, and so the process, alive until the update is done.
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.Default).launch {
            try {
                val smsRelayed: SmsRelayed = smsRelayedRepository.get(messageUID)
                    ?: throw Exception("Cannot find message $messageUID to update it.")
                Timber.d("Update $messageUID status to delivered")
                smsRelayed.status = Status.DELIVERED.string
                smsRelayedRepository.update(smsRelayed)
                // This runs only after the update is saved, so the worker is given the record with
                // its new status.
                ServerNotifierStatusWorker.scheduleJob(context, smsRelayed)
            } catch (ex: Throwable) {
                Timber.d("Error : ${ex.message}")
            } finally {
                pendingResult.finish()
            }
        }
    }
}
