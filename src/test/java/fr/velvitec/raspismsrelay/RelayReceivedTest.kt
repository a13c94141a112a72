/*
 * Covers the phone-to-server direction: received SMS broadcasts built from Pdus, new MMS found by
 * the inbox observer service through MmsStore, ringing calls from phone-state broadcasts, and new
 * push tokens. Each test sets the relay switches in the stored configuration and triggers the
 * event. It then waits for the callbacks the test server records and checks the repository rows.
 * The negative tests have nothing to wait for, so they sleep briefly and then count rows.
 */
package fr.velvitec.raspismsrelay

import android.content.Intent
import android.provider.Telephony
import android.telephony.TelephonyManager
import fr.velvitec.raspismsrelay.database.Direction
import fr.velvitec.raspismsrelay.database.Status
import fr.velvitec.raspismsrelay.firebase.MyFirebaseMessagingService
import fr.velvitec.raspismsrelay.network.VelviTecApi
import fr.velvitec.raspismsrelay.receiver.SmsReceivedReceiver
import fr.velvitec.raspismsrelay.service.MmsInboxObserverService
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class RelayReceivedTest : AppTest() {
    private val caller = "+33622222222"

    /**
     * Picks the server callbacks of one kind from one sender number.
     */
    private fun callbacks(kind: String, origin: String) = server.callbacks.filter { it.kind == kind && it.fields["origin"] == origin }

    /**
     * Counts the rows of a table with a raw query on the IO dispatcher. The name is put straight
     * into the SQL.
     */
    private fun count(table: String) = runBlocking(Dispatchers.IO) {
        app.database.query("SELECT COUNT(*) FROM $table", null).use { it.moveToFirst(); it.getInt(0) }
    }

    private fun smsReceived(vararg pdus: ByteArray) {
        // The pdus extra is an array of byte arrays, typed Array<Any>, sent with the 3gpp format,
        // as a received-SMS broadcast carries them.
        app.sendBroadcast(Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("pdus", arrayOf<Any>(*pdus)).putExtra("format", "3gpp"))
        idle()
    }

    @Test
    fun aReceivedSmsIsStoredThenPostedToTheServerAndMarkedDelivered() {
        storeConfiguration(relayReceivedSms = true)
        // Two PDUs from the same sender must be relayed as one message, with their texts joined in
        // order.
        smsReceived(Pdus.deliver("+33633333333", "Bonjour, "), Pdus.deliver("+33633333333", "a demain"))
        // The receiver keeps the broadcast, and so the process, alive while it stores the message.
        assertTrue(shadowOf(shadowOf(app).registeredReceivers.single { it.broadcastReceiver is SmsReceivedReceiver }.broadcastReceiver).wentAsync())
        waitUntil { callbacks("reception", "+33633333333").isNotEmpty() }

        val posted = callbacks("reception", "+33633333333").single()
        assertEquals("Bonjour, a demain", posted.fields["text"])
        assertEquals("1", posted.phoneId)
        // The time is sent as "yyyy-MM-dd HH:mm:ss".
        assertTrue(posted.fields["at"]!!.matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")))
        val uid = runBlocking(Dispatchers.IO) {
            app.database.query("SELECT uid FROM SmsRelayed", null).use { it.moveToFirst(); it.getString(0) }
        }
        // The generated uid is digits, a dash, and 16 lowercase hex characters.
        assertTrue(uid, uid.matches(Regex("\\d+-[0-9a-f]{16}")))
        // The status changes to DELIVERED only after the post, so the test waits for it.
        waitUntil { runBlocking { app.smsRelayedRepository.get(uid) }!!.status == Status.DELIVERED.string }
        val stored = runBlocking { app.smsRelayedRepository.get(uid) }!!
        assertEquals(Direction.PHONE_TO_CLOUD.string, stored.direction)
        assertEquals("Bonjour, a demain", stored.text)
    }

    @Test
    fun nothingIsStoredWhenRelayingIsOffOrTheMessageHasNoSender() {
        storeConfiguration(relayReceivedSms = false)
        // This SMS arrives while relaying is off. After the switch is turned on, only the status
        // report below arrives, and neither may be stored.
        smsReceived(Pdus.deliver("+33633333334", "Ignore"))
        storeConfiguration(relayReceivedSms = true)
        // A status report reads as a message with neither sender nor text.
        smsReceived(Pdus.statusReport("+33633333334", 0))
        Thread.sleep(200)
        assertEquals(0, count("SmsRelayed"))
    }

    @Test
    fun aNewMmsInTheInboxIsRelayedWithItsFiles() {
        storeConfiguration(relayReceivedSms = true)
        // Registers MmsStore for the mms authority, so the app's MMS queries reach the test inbox.
        Robolectric.setupContentProvider(MmsStore::class.java, "mms")
        val photo = File.createTempFile("photo", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        MmsStore.inbox.clear()
        // Message 7 is already in the inbox before the service starts. It is never relayed, as the
        // check on its sender below shows.
        MmsStore.inbox.add(MmsStore.Message(7, 1_700_000_000_000, "+33644444444", listOf(MmsStore.Part(70, "text/plain", "Ancien", null))))

        // Starts the service with its START_SERVICE action and then expects a foreground
        // notification.
        val service = Robolectric.buildService(MmsInboxObserverService::class.java,
            Intent(MmsInboxObserverService.START_SERVICE)).create().startCommand(0, 1).get()
        assertNotNull(shadowOf(service).lastForegroundNotification)
        // The test waits until the observer is registered, because a change notified before that
        // would be missed.
        waitUntil { shadowOf(app.contentResolver).getContentObservers(Telephony.MmsSms.CONTENT_URI).isNotEmpty() }

        // The first notification finds only the old message. Message 8 is added after it, and the
        // second notification must relay it.
        app.contentResolver.notifyChange(Telephony.MmsSms.CONTENT_URI, null)
        idle()
        MmsStore.inbox.add(MmsStore.Message(8, 1_700_000_100_000, "+33655555555",
            listOf(MmsStore.Part(80, "text/plain", "Regarde", null), MmsStore.Part(81, "image/jpeg", null, photo))))
        app.contentResolver.notifyChange(Telephony.MmsSms.CONTENT_URI, null)
        waitUntil { callbacks("reception", "+33655555555").isNotEmpty() }

        val posted = callbacks("reception", "+33655555555").single()
        assertEquals("Regarde", posted.fields["text"])
        assertEquals("true", posted.fields["mms"])
        // The text part goes into the text field, and only the image part is uploaded as a file.
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), posted.files.values.single())
        assertTrue(callbacks("reception", "+33644444444").isEmpty())
        // The stored uid is "mms-" followed by the inbox id.
        assertTrue(runBlocking { app.smsRelayedRepository.get("mms-8") }!!.mms)
        assertEquals(1, count("Media"))
        // Every cursor and file descriptor that MmsStore handed out must have been closed by now.
        assertTrue(MmsStore.cursors.all { it.isClosed })
        assertTrue(MmsStore.files.none { it.fileDescriptor.valid() })

        // STOP_SERVICE must unregister the observer.
        service.onStartCommand(Intent(MmsInboxObserverService.STOP_SERVICE), 0, 2)
        assertTrue(shadowOf(app.contentResolver).getContentObservers(Telephony.MmsSms.CONTENT_URI).isEmpty())
    }

    @Test
    fun theFirstMmsOfAnEmptyInboxIsRelayedWithAFileNamedWithoutExtension() {
        storeConfiguration(relayReceivedSms = true)
        Robolectric.setupContentProvider(MmsStore::class.java, "mms")
        MmsStore.inbox.clear()
        Robolectric.buildService(MmsInboxObserverService::class.java, Intent(MmsInboxObserverService.START_SERVICE)).create().startCommand(0, 1)
        waitUntil { shadowOf(app.contentResolver).getContentObservers(Telephony.MmsSms.CONTENT_URI).isNotEmpty() }

        // The system keeps parts in a folder such as app_parts under a dotted package name.
        val part = File(Files.createTempDirectory("com.android.providers.telephony").toFile(), "PART_1700000200000").apply { writeBytes(byteArrayOf(5, 6)) }
        // In an inbox that was empty when the service started, the first message counts as new.
        // Its part file has no extension and lies in a folder whose name contains dots, yet its
        // bytes must still be uploaded.
        MmsStore.inbox.add(MmsStore.Message(1, 1_700_000_200_000, "+33666666666", listOf(MmsStore.Part(10, "image/jpeg", null, part))))
        app.contentResolver.notifyChange(Telephony.MmsSms.CONTENT_URI, null)
        waitUntil { callbacks("reception", "+33666666666").isNotEmpty() }
        assertArrayEquals(byteArrayOf(5, 6), callbacks("reception", "+33666666666").single().files.values.single())
    }

    /**
     * Sends a phone-state broadcast with the state and the incoming number, which may be null.
     */
    private fun phoneState(state: String, number: String?) {
        app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
            .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number))
        idle()
    }

    @Test
    fun aRingingCallIsStoredThenPostedToTheServerAndMarkedDelivered() {
        storeConfiguration(relayInboundCall = true)
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, caller)
        waitUntil { callbacks("inbound_call", caller).isNotEmpty() }

        val posted = callbacks("inbound_call", caller).single()
        assertTrue(posted.fields["start"]!!.matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")))
        // The uid that the server received is the key of the stored call.
        val uid = posted.fields["uid"]!!
        waitUntil { runBlocking { app.callRelayedRepository.get(uid) }?.status == Status.DELIVERED.string }
    }

    @Test
    fun otherStatesCallsWithoutANumberAndRelayingOffStoreNothing() {
        storeConfiguration(relayInboundCall = true)
        // An idle state, a ringing call without a number, and a ringing call while relaying is off
        // must each store nothing.
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, caller)
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, null)
        storeConfiguration(relayInboundCall = false)
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, caller)
        Thread.sleep(200)
        assertEquals(0, count("CallRelayed"))
    }

    /**
     * Calls onNewToken directly on a freshly created service.
     */
    private fun newToken(token: String) {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onNewToken(token)
    }

    @Test
    fun aNewPushTokenUpdatesThePhoneOnTheServerThenTheConfiguration() {
        // Creates a phone on the test server with an old token in its adapter data, and keeps the
        // id the server returns.
        val id = runBlocking { VelviTecApi.retrofitService.createPhone(TestServer.KEY, "Relais jeton", adapter_data = mapOf("adapter_data[relay_token]" to "old")) }.response!!
        val configuration = storeConfiguration()
        // Replaces the stored configuration with one that points to that phone, deleting first so
        // only this row remains.
        runBlocking { app.configurationRepository.deleteAll(); app.configurationRepository.insert(configuration.copy(velvitec_phone_id = id)) }
        newToken("token-2")
        // The new token reaches the configuration, and the server's adapter data holds only the
        // new token.
        waitUntil { runBlocking { app.configurationRepository.get() }!!.relay_token == "token-2" }
        assertEquals("{\"relay_token\":\"token-2\"}", server.phones.single { it.id.toString() == id }.adapterData)
    }

    @Test
    fun aTokenThatTheServerRefusesIsNotStored() {
        val configuration = storeConfiguration()
        // With a key the server does not know, the update is refused. The test waits for the
        // logged 401 and then checks that the stored token keeps its previous value.
        configuration.velvitec_api_key = "unknown-key"
        runBlocking { app.configurationRepository.update(configuration) }
        newToken("token-refused")
        waitUntil { runBlocking { app.logRepository.getAll() }.any { it.text.startsWith("Error : HTTP 401") } }
        assertEquals("relay-token", runBlocking { app.configurationRepository.get() }!!.relay_token)
    }
}
