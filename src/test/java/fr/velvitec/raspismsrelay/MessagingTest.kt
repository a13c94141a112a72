/*
 * Each test feeds the app a data push through a freshly created messaging service, then waits
 * until the app's effects appear. It then checks them on the shadow SmsManager, in the
 * repositories and database, in WorkManager or in the callbacks recorded by the test server. The
 * suspension tests put a period into the stored configuration and read back the delay that the
 * worker writes to the log. The report tests fire the PendingIntents that the app handed to
 * SmsManager, with chosen result codes and PDUs, so that the sent and delivery receivers run as
 * they would on a phone.
 */
package fr.velvitec.raspismsrelay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.telephony.SmsManager
import android.telephony.TelephonyManager
import androidx.work.WorkManager
import com.google.firebase.messaging.RemoteMessage
import fr.velvitec.raspismsrelay.database.Direction
import fr.velvitec.raspismsrelay.database.SmsRelayed
import fr.velvitec.raspismsrelay.database.Status
import fr.velvitec.raspismsrelay.firebase.MyFirebaseMessagingService
import fr.velvitec.raspismsrelay.receiver.SmsDeliveryReceiver
import fr.velvitec.raspismsrelay.receiver.SmsSentReceiver
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class MessagingTest : AppTest() {
    /**
     * Every push in this class is sent to this single number, and the stored message and the sent
     * parameters are checked against it.
     */
    private val destination = "+33611111111"

    /**
     * A new service is built and created for each push, and it gets a RemoteMessage that carries
     * only the data map, so the tests differ only in that map.
     */
    private fun push(data: Map<String, String>) {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage("gateway", "push-1", data))
    }

    /**
     * Holds the four keys of a complete send_sms push. The test below shows that dropping uid, or
     * using another action, makes the app enqueue nothing.
     */
    private fun sendSms(uid: String, text: String) =
        push(mapOf("action" to "send_sms", "destination" to destination, "text" to text, "uid" to uid))

    /**
     * This is a getter, so each read shadows the current default SmsManager and sees the
     * parameters of its latest send.
     */
    private val smsManager get() = shadowOf(SmsManager.getDefault())

    /**
     * Blocks on the repository so that assertions and waitUntil conditions can read the row. The
     * result is null until the app has stored the uid.
     */
    private fun stored(uid: String) = runBlocking { app.smsRelayedRepository.get(uid) }

    /**
     * Keeps only the server callbacks of kind "status" that name this uid. The failure and
     * delivery tests expect exactly one of them.
     */
    private fun statusCallbacks(uid: String) = server.callbacks.filter { it.kind == "status" && it.fields["uid"] == uid }

    @Test
    fun aSendSmsPushSendsTheTextInPartsEachWithItsReportsAndStoresTheMessage() {
        // Thirty repetitions of an eight-character word make 240 characters, which is more than
        // one SMS holds, so the app has to split the text, as the count > 1 check confirms.
        val text = "Bonjour ".repeat(30)
        sendSms("uid-parts", text)
        // Waits for both the send and the stored row, because the two may appear in either order.
        waitUntil { smsManager.lastSentMultipartTextMessageParams != null && stored("uid-parts") != null }

        val sent = smsManager.lastSentMultipartTextMessageParams
        assertEquals(destination, sent.destinationAddress)
        // Joining the parts must give back the whole text, so the split may not drop or add any
        // character.
        assertEquals(text, sent.parts.joinToString(""))
        val count = sent.parts.size
        assertTrue(count > 1)
        for (i in 0 until count) {
            // For each part, both the sent intent and the delivery intent must target their
            // receiver and carry the uid, the part number counted from 1, and the total number of
            // parts.
            for ((intents, receiver) in listOf(sent.sentIntents to SmsSentReceiver::class.java, sent.deliveryIntents to SmsDeliveryReceiver::class.java)) {
                val intent = shadowOf(intents[i]).savedIntent
                assertEquals(receiver.name, intent.component?.className)
                assertEquals("uid-parts", intent.getStringExtra("uid"))
                // getIntExtra falls back to 0 here, so a missing extra fails the check, since
                // parts are numbered from 1.
                assertEquals(i + 1, intent.getIntExtra("part", 0))
                assertEquals(count, intent.getIntExtra("of", 0))
            }
        }
        val message = stored("uid-parts")!!
        assertEquals(Direction.CLOUD_TO_PHONE.string, message.direction)
        assertEquals(destination, message.destination)
        // Exactly one entry under the unique work tag shows that the push enqueued the sending
        // once.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork(MyFirebaseMessagingService.WORK_TAG).get().size)
    }

    @Test
    fun aPushMissingAKeyOrWithAnotherActionEnqueuesNothing() {
        // This push has no uid, and the next one has an action other than send_sms. Neither may
        // leave any work under the tag.
        push(mapOf("action" to "send_sms", "destination" to destination, "text" to "Sans uid"))
        push(mapOf("action" to "call", "destination" to destination, "text" to "Autre", "uid" to "uid-other"))
        idle()
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork(MyFirebaseMessagingService.WORK_TAG).get().isEmpty())
    }

    /** Sends under a suspension period and returns the delay that the worker logged. */
    private fun delayUnder(start: Int, end: Int): Int {
        // The period bounds are seconds of the day. They are written to the repository before the
        // push, so the worker reads them when it decides.
        val configuration = storeConfiguration()
        configuration.suspension_period_start = start
        configuration.suspension_period_end = end
        runBlocking { app.configurationRepository.update(configuration) }
        sendSms("uid-suspended", "Plus tard")
        var delay: Int? = null
        // Polls the log until one entry matches the delay message, then takes the number of
        // seconds from the first match.
        waitUntil {
            delay = runBlocking { app.logRepository.getAll() }
                .firstNotNullOfOrNull { Regex("SMS uid must be delayed, wait for (\\d+) seconds.").find(it.text) }
                ?.groupValues?.get(1)?.toInt()
            delay != null
        }
        // While the period is in force, nothing may have been handed to SmsManager.
        assertNull(smsManager.lastSentMultipartTextMessageParams)
        return delay!!
    }

    /**
     * Gives seconds since midnight to the whole minute, with the seconds dropped: at 10:30:45 it
     * returns 37800. If the minute changes before the worker runs, the delay comes out 60 lower,
     * which is why the tests accept expected - 60.
     */
    private fun nowSeconds() = Calendar.getInstance().run { get(Calendar.HOUR_OF_DAY) * 3600 + get(Calendar.MINUTE) * 60 }

    @Test
    fun aSuspensionWithinTheDayDelaysTheSendingUntilItsEnd() {
        val now = nowSeconds()
        // A period from 0 to 86399 covers the whole day, so the current time is always inside it,
        // and the delay runs to its end. For example, at now = 37800 the delay is 48599, or 48539
        // if the minute has changed.
        val delay = delayUnder(0, 86399)
        assertTrue("$delay", delay == 86399 - now || delay == 86399 - now - 60)
    }

    @Test
    fun aSuspensionAcrossMidnightDelaysTheSendingUntilItsEnd() {
        val now = nowSeconds()
        // Late in the day: from start to midnight, then to the end. Just after midnight: to the end.
        val (start, end) = if (now >= 240) (now - 180) to (now - 240) else (now + 180) to (now + 120)
        val expected = if (now >= 240) 86160 else 120
        val delay = delayUnder(start, end)
        assertTrue("$delay", delay == expected || delay == expected - 60)
    }

    @Test
    fun anMmsPushDownloadsItsMediasComposesThePduAndHandsItToTheMmsService() {
        // These bytes are written to the server's public folder and must come back unchanged, both
        // in the composed PDU and in the media file the app stores.
        val photo = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10, 1, 2, 3)
        File(TestServer.publicFolder, "pictures").mkdirs()
        File(TestServer.publicFolder, "pictures/photo.png").writeBytes(photo)
        // The line number set here is what the PDU's sender header is expected to carry, with
        // /TYPE=PLMN appended.
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setLine1Number("+33600000009")
        // One of the listed media exists and one does not. The test expects a single media part
        // and a single Media row, so the missing file is left out.
        push(mapOf("action" to "send_sms", "destination" to destination, "text" to "Voici la photo", "uid" to "uid-mms",
            "mms" to "true", "medias" to "[\"pictures/photo.png\", \"pictures/missing.jpg\"]"))
        waitUntil { smsManager.lastSentMultimediaMessageParams != null }

        val sent = smsManager.lastSentMultimediaMessageParams
        // The PDU reaches the MMS service through the app's file provider, and the test reads it
        // back through the same content URI.
        assertEquals("fr.velvitec.raspismsrelay.util.MmsFileProvider", sent.contentUri.authority)
        assertEquals(SmsSentReceiver::class.java.name, shadowOf(sent.sentIntent).savedIntent.component?.className)
        val mms = Pdus.readSendReq(app.contentResolver.openInputStream(sent.contentUri)!!.use { it.readBytes() })
        assertEquals(0x80, mms.headers[0x8C])
        assertEquals("+33600000009/TYPE=PLMN", mms.headers[0x89])
        assertEquals("$destination/TYPE=PLMN", mms.headers[0x97])
        assertTrue((mms.headers[0x85] as Long) > 0)
        assertEquals("application/vnd.wap.multipart.related", mms.headers[0x84])
        // The SMIL part comes first, then the text, then the media. Locations and ids follow the
        // text_N and media_N naming, counted from 0.
        assertEquals(listOf("application/smil", "text/plain", "image/png"), mms.parts.map { it.contentType })
        assertEquals(listOf("smil.xml", "text_0.txt", "media_0.media"), mms.parts.map { it.location })
        assertEquals(listOf("<smil>", "<text_0>", "<media_0>"), mms.parts.map { it.id })
        assertEquals(106, mms.parts[1].charset)
        assertEquals("Voici la photo", String(mms.parts[1].data))
        // The SMIL must point to the text part by its location.
        assertTrue(String(mms.parts[0].data).contains("src=\"text_0.txt\""))
        assertArrayEquals(photo, mms.parts[2].data)

        assertTrue(stored("uid-mms")!!.mms)
        // Reads the Media table on the IO dispatcher. single() also checks that only the
        // downloaded media was stored.
        val paths = runBlocking(Dispatchers.IO) {
            app.database.query("SELECT path FROM Media WHERE uid_sms = ?", arrayOf("uid-mms")).use { media ->
                (0 until media.count).map { media.moveToPosition(it); media.getString(0) }
            }
        }
        assertArrayEquals(photo, File(paths.single()).readBytes())
    }

    /**
     * Inserts the message row before the push, stores the configuration, sends a text long enough
     * for several parts, and returns a copy of that send's sent intents.
     */
    private fun sentMessage(uid: String): ArrayList<android.app.PendingIntent> {
        runBlocking { app.smsRelayedRepository.insert(SmsRelayed(uid, destination, null, "t", Direction.CLOUD_TO_PHONE.string)) }
        storeConfiguration()
        sendSms(uid, "Bonjour ".repeat(30))
        waitUntil { smsManager.lastSentMultipartTextMessageParams != null }
        return ArrayList(smsManager.lastSentMultipartTextMessageParams.sentIntents)
    }

    @Test
    fun aFailedPartMarksTheMessageFailedAndTellsTheServer() {
        val sentIntents = sentMessage("uid-sent")
        // An OK result for a part that is not the last must leave the status UNKNOWN. The sleep
        // gives the asynchronous receiver time to act, so the check does not pass only because
        // nothing has run yet.
        sentIntents[0].send(app, Activity.RESULT_OK, null)
        idle()
        Thread.sleep(200)
        assertEquals(Status.UNKNOWN.string, stored("uid-sent")!!.status)

        // A failure on any part marks the whole message FAILED and produces exactly one status
        // callback.
        sentIntents[1].send(app, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null)
        waitUntil { statusCallbacks("uid-sent").isNotEmpty() }
        assertEquals(Status.FAILED.string, stored("uid-sent")!!.status)
        assertEquals(Status.FAILED.string, statusCallbacks("uid-sent").single().fields["status"])
    }

    @Test
    fun onlyTheLastPartsOkStatusReportMarksTheMessageDelivered() {
        sentMessage("uid-delivered")
        val delivery = smsManager.lastSentMultipartTextMessageParams.deliveryIntents
        // Fires the delivery intent of one part with a 3gpp PDU and its format, as the system adds
        // them to a delivery report.
        fun report(part: Int, pdu: ByteArray) =
            delivery[part].send(app, Activity.RESULT_OK, Intent().putExtra("pdu", pdu).putExtra("format", "3gpp"))

        // None of these three may mark the message delivered. The first is an OK report for part
        // 0, which is not the last. The second reaches the last part but is an SMS-DELIVER, not a
        // status report. The third reaches the last part with a non-zero status.
        report(0, Pdus.statusReport(destination, 0x00))
        report(delivery.size - 1, Pdus.deliver(destination, "Pas un rapport"))
        report(delivery.size - 1, Pdus.statusReport(destination, 0x41))
        idle()
        Thread.sleep(200)
        assertEquals(Status.UNKNOWN.string, stored("uid-delivered")!!.status)

        // Only a report with status 0 on the last part's delivery intent gives DELIVERED, together
        // with a single status callback.
        report(delivery.size - 1, Pdus.statusReport(destination, 0x00))
        waitUntil { statusCallbacks("uid-delivered").isNotEmpty() }
        assertEquals(Status.DELIVERED.string, stored("uid-delivered")!!.status)
        assertEquals(Status.DELIVERED.string, statusCallbacks("uid-delivered").single().fields["status"])
    }
}
