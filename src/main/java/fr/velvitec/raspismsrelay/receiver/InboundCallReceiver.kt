/*
 * Relays incoming calls. A ringing phone-state broadcast with a non-blank number first has the
 * stored relay_inbound_call flag checked. If the flag is set, a CallRelayed record with a new
 * random UUID is stored and ServerNotifierInboundCallWorker is scheduled for it. Each broadcast's
 * context is kept in a field so the lazily built database and repository can use it. The
 * configuration is read synchronously, while the insert and scheduling run on a background
 * coroutine kept open by goAsync.
 */
package fr.velvitec.raspismsrelay.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import fr.velvitec.raspismsrelay.VelviTecRelayApplication
import fr.velvitec.raspismsrelay.database.CallRelayed
import fr.velvitec.raspismsrelay.database.VelviTecRelayDatabase
import fr.velvitec.raspismsrelay.repository.CallRelayedRepository
import fr.velvitec.raspismsrelay.repository.VelviTecRepository
import fr.velvitec.raspismsrelay.worker.ServerNotifierInboundCallWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import timber.log.Timber
import java.util.UUID

class InboundCallReceiver : BroadcastReceiver() {

    /**
     * Set at the start of every onReceive. The lazy database and repository below read it on first
     * use, so touching them before onReceive would throw.
     */
    lateinit var context: Context

    /**
     * Built once per receiver instance on first access, from whichever context was stored at that
     * moment.
     */
    val database by lazy { VelviTecRelayDatabase.getDatabase(context) }
    val callRelayedRepository by lazy { CallRelayedRepository(database.getCallRelayedDao()) }
    val velviTecRepository by lazy { VelviTecRepository() }

    override fun onReceive(context: Context, intent: Intent) {
        this.context = context

        Timber.d("Call state change received.")

        val extras = intent.extras

        // A broadcast without extras carries neither a state nor a number, so there is nothing to
        // relay.
        if (extras == null) {
            Timber.d("One unknown call state change.")
            return
        }

        // Idle and off-hook broadcasts return here, so only a ringing broadcast can create a
        // record.
        if (intent.getStringExtra(TelephonyManager.EXTRA_STATE) != TelephonyManager.EXTRA_STATE_RINGING) {
            Timber.d("Call state change ignored because state is not ringing.")
            return
        }

        // On Android Q and later the number is read from the extras bundle, and earlier from the
        // intent. Both use the same key and give null when it is absent.
        val incomingNumber: String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            extras.getString(TelephonyManager.EXTRA_INCOMING_NUMBER)
        } else {
            intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER)
        }

        if (incomingNumber != null && incomingNumber.isNotBlank()) {
            // Check if we must send this inbound call to velvitec server:

            var relayReceived = false

            val application = context.applicationContext as VelviTecRelayApplication
            // runBlocking holds the broadcast thread until the configuration is read. A missing
            // configuration throws and, like any other error, is logged and treated as relaying
            // disabled.
            runBlocking {
                try {
                    relayReceived =
                        application.configurationRepository.get()?.relay_inbound_call ?: throw Exception("Cannot find configuration for the relay")
                } catch (e: Throwable) {
                    Timber.d("Error : ${e.message}")
                    relayReceived = false
                }
            }
            if (!relayReceived) {
                Timber.d("One inbound call received but ignored because relayReceived = false.")
                return
            }

            // Register and try to schedule a job to send this call to velvitec server:

            Timber.d("Call state change is ringing with number $incomingNumber. Lets register and try to schedule a job.")

            // A new id for each broadcast, so two ringing broadcasts for the same call give two
            // records and two jobs.
            val callUid = UUID.randomUUID().toString()
            val callRelayed = CallRelayed(
                callUid,
                null,
                incomingNumber,
                CallRelayed.DIRECTION_INBOUND,
                System.currentTimeMillis(),
                null
            )
            // The insert runs before scheduling, so a job is scheduled only for a stored record.
            // If the insert fails, scheduling is skipped and the error is only logged. goAsync keeps
            // the broadcast, and so the process, alive until both are done.
            val pendingResult = goAsync()
            // The scope is not tied to any lifecycle. Only pendingResult.finish() in finally ends
            // the broadcast, whether the insert or the scheduling succeeded or threw.
            CoroutineScope(Dispatchers.Default).launch {
                try {
                    callRelayedRepository.insert(callRelayed)
                    ServerNotifierInboundCallWorker.scheduleJob(context, callRelayed)
                } catch (e: Throwable) {
                    Timber.d("Error : ${e.message}")
                } finally {
                    pendingResult.finish()
                }
            }
        } else {
            Timber.d("Call state change ignored because no number.")
        }
    }

    /**
     * The same store-and-schedule path driven by listener callbacks. It skips the
     * relay_inbound_call check and has no goAsync.
     */
    inner class MyPhoneStateListener : PhoneStateListener() {

        /**
         * Fixed per listener instance, so every ringing event one instance handles reuses this id.
         */
        private val callUid = UUID.randomUUID().toString()

        override fun onCallStateChanged(state: Int, phoneNumber: String?) {
            Timber.d("Call state change with state = $state and phoneNumber = $phoneNumber")

            if (phoneNumber == null || phoneNumber.isBlank()) {
                return
            }

            // Only CALL_STATE_RINGING acts; other states have no effect.
            when (state) {
                TelephonyManager.CALL_STATE_RINGING -> {
                    val callRelayed = CallRelayed(
                        callUid,
                        null,
                        phoneNumber,
                        CallRelayed.DIRECTION_INBOUND,
                        System.currentTimeMillis(),
                        null
                    )
                    CoroutineScope(Dispatchers.Default).launch {
                        try {
                            callRelayedRepository.insert(callRelayed)
                            ServerNotifierInboundCallWorker.scheduleJob(context, callRelayed)
                        } catch (e: Throwable) {
                            Timber.d("Error : ${e.message}")
                        }
                    }
                }

            }
        }

    }

}
