/*
 * Sends outgoing SMS and MMS through the platform SmsManager and records each one through the
 * repositories. sendSms splits the text into parts and gives each part its own sent and delivery
 * PendingIntent, keyed by a uid/part/total Uri. It then sends and stores an SmsRelayed row on a
 * background coroutine. sendMms stores the row and its media first, builds the PDU with buildPdu
 * and the add*Part helpers, writes it to a cache file exposed through a content Uri, and hands
 * that Uri to sendMultimediaMessage. Results come back as broadcasts to SmsSentReceiver and
 * SmsDeliveryReceiver.
 */
package fr.velvitec.raspismsrelay.util

import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.telephony.SmsManager
import android.telephony.TelephonyManager
import android.text.TextUtils

import com.example.android.mmslib.ContentType
import com.example.android.mmslib.InvalidHeaderValueException
import com.example.android.mmslib.pdu.EncodedStringValue
import com.example.android.mmslib.pdu.PduBody
import com.example.android.mmslib.pdu.PduComposer
import com.example.android.mmslib.pdu.PduPart
import com.example.android.mmslib.pdu.SendReq

import fr.velvitec.raspismsrelay.database.Direction
import fr.velvitec.raspismsrelay.database.Media
import fr.velvitec.raspismsrelay.database.SmsRelayed
import fr.velvitec.raspismsrelay.database.Status
import fr.velvitec.raspismsrelay.receiver.SmsDeliveryReceiver
import fr.velvitec.raspismsrelay.receiver.SmsSentReceiver
import fr.velvitec.raspismsrelay.repository.MediaRepository
import fr.velvitec.raspismsrelay.repository.SmsRelayedRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLConnection
import java.nio.ByteBuffer
import java.util.UUID

/**
 * Intent actions for the per-part status broadcasts; receivers get the uid, part and of extras set
 * alongside them.
 */
const val SMS_DELIVERED_ACTION = "fr.velvitec.raspismsrelay.SMS_DELIVERED"
const val SMS_SENT_ACTION = "fr.velvitec.raspismsrelay.SMS_SENT"

/**
 * Holds the application context for intents, system services and the cache directory, plus the two
 * repositories that persist what is sent.
 */
class Messaging(
    private val appContext: Context,
    private val smsRelayedRepository: SmsRelayedRepository,
    private val mediaRepository: MediaRepository
) {

    companion object {
        const val THREAD_ID = 787910759L
    }

    /**
     * Passed to SendReq.setExpiry: 7*24*60*60 = 604800 seconds.
     */
    val DEFAULT_EXPIRY_TIME = 7 * 24 * 60 * 60L // One week, in seconds

    val DEFAULT_PRIORITY = 0x81
    /**
     * Fixed names: every media part added by addMediaPart gets the same location and the content
     * id media_0, whatever the count.
     */
    private val TEXT_PART_FILENAME = "text_0.txt"
    private val MEDIA_PART_FILENAME = "media_0.media"

    /**
     * SMIL layout with one full-screen text region shown for 8000 ms; String.format fills %s with
     * the text part's file name and turns each %% into a literal %.
     */
    private val sSmilText =
        "<smil><head><layout><root-layout/><region height=\"100%%\" id=\"Text\" left=\"0%%\" " +
                "top=\"0%%\" width=\"100%%\"/></layout></head><body><par dur=\"8000ms\"><text src=\"%s\" " +
                "region=\"Text\"/></par></body></smil>"

    /**
     * Send SMS
     */
    fun sendSms(destination: String, text: String, uid: String) {
        val sms = SmsManager.getDefault()
        // The sent and delivery intent lists built below must line up with these parts, index for
        // index.
        val parts = sms.divideMessage(text)

        val sentIntents = ArrayList<PendingIntent>()
        val deliveryIntents = ArrayList<PendingIntent>()
        for ((i, part) in parts.withIndex()) {
            // Uri needs to be unique in order to have different intents
            // Every field has to be present in order to make it unique
            val uri = Uri.Builder()
                .scheme("raspismsrelay")
                .appendPath("sms")
                .appendPath("uid")
                .appendPath(uid)
                .appendPath((i + 1).toString())
                .appendPath(parts.size.toString())
                .build()

            // The request code is 0 for every part, so only the distinct Uri keeps getBroadcast
            // from reusing one intent; for example, uid abc in three parts gives paths ending
            // abc/1/3, abc/2/3 and abc/3/3.
            val sentIntent =
                Intent(SMS_SENT_ACTION, uri, appContext, SmsSentReceiver::class.java)
            // The extras repeat the Uri data, so receivers get the uid, the 1-based part number
            // and the total without parsing the Uri.
            sentIntent.putExtra("uid", uid)
            sentIntent.putExtra("part", i + 1)
            sentIntent.putExtra("of", parts.size)
            sentIntents.add(
                PendingIntent.getBroadcast(appContext, 0, sentIntent, PendingIntent.FLAG_MUTABLE)
            )

            val deliveryIntent = Intent(
                SMS_DELIVERED_ACTION,
                uri,
                appContext,
                SmsDeliveryReceiver::class.java
            )
            deliveryIntent.putExtra("uid", uid)
            deliveryIntent.putExtra("part", i + 1)
            deliveryIntent.putExtra("of", parts.size)
            deliveryIntents.add(
                PendingIntent.getBroadcast(appContext, 0, deliveryIntent, PendingIntent.FLAG_MUTABLE)
            )
        }
        // The send call runs first; the database insert follows on a Default-dispatcher coroutine,
        // so this method returns without waiting for it.
        sms.sendMultipartTextMessage(destination, null, parts, sentIntents, deliveryIntents)
        CoroutineScope(Dispatchers.Default).launch {
            try {
                val newSms = SmsRelayed(
                    uid = uid,
                    destination = destination,
                    origin = null,
                    text = text,
                    direction = Direction.CLOUD_TO_PHONE.string
                )
                this@Messaging.smsRelayedRepository.insert(newSms)

            } catch (e: Throwable) {
                // Insert failures are only logged; the SMS has already been handed to SmsManager.
                Timber.d("Error : ${e.message}")
            }
        }
    }

    /**
     * Unlike sendSms, all the work runs inside the coroutine, and the row is inserted before
     * sending so that later failures can update it.
     */
    fun sendMms(destination: String, text: String, uid: String, medias: List<Media>? = null) {
        Timber.d("Send MMS")
        // A random name keeps concurrent sends from sharing a file; the same name becomes the path
        // of the content Uri below.
        val file = "sendmms-${UUID.randomUUID()}.dat"
        val sendFile = File(appContext.cacheDir, file)
        CoroutineScope(Dispatchers.Default).launch {
            try {

                val newSms = SmsRelayed(
                    uid = uid,
                    destination = destination,
                    origin = null,
                    text = text,
                    direction = Direction.CLOUD_TO_PHONE.string,
                    mms = true
                )
                this@Messaging.smsRelayedRepository.insert(newSms)

                // Each media item is tagged with the message uid before insert, which changes the
                // caller's Media objects.
                medias?.forEach {
                    it.uid_sms = uid
                    this@Messaging.mediaRepository.insert(it)
                }

                // Built after the inserts; any exception here skips sending, is only logged by the
                // outer catch, and leaves the row's status as inserted.
                val pdu: ByteArray = buildPdu(appContext, destination, text, medias)

                // Save data into location specified by sendFile
                val contentUri = Uri.Builder()
                    .authority("fr.velvitec.raspismsrelay.util.MmsFileProvider")
                    .path(file)
                    .scheme(ContentResolver.SCHEME_CONTENT)
                    .build()
                // writeError decides whether to send; the finally block closes the stream whether
                // or not the write succeeded and ignores close errors. The content Uri resolves
                // through the MmsFileProvider authority to this same file.
                var writeError: Boolean
                var writer: FileOutputStream? = null
                try {
                    writer = FileOutputStream(sendFile)
                    writer.write(pdu)
                    writeError = false
                } catch (e: IOException) {
                    writeError = true
                    // On a failed write the row is marked FAILED, so the list shows the error
                    // icon.
                    newSms.status = Status.FAILED.string
                    this@Messaging.smsRelayedRepository.update(newSms)
                    Timber.e("Error writing send file")
                } finally {
                    try {
                        writer?.close()
                    } catch (e: IOException) {
                    }
                }
                if (!writeError) {

                    // A single-part Uri (1 of 1) with the same scheme as sendSms, so
                    // SmsSentReceiver handles an MMS like a one-part SMS; no delivery intent is
                    // registered.
                    val uri = Uri.Builder()
                        .scheme("raspismsrelay")
                        .appendPath("sms")
                        .appendPath("uid")
                        .appendPath(uid)
                        .appendPath("1")
                        .appendPath("1")
                        .build()

                    val sentIntent =
                        Intent(SMS_SENT_ACTION, uri, appContext, SmsSentReceiver::class.java)
                    sentIntent.putExtra("uid", uid)
                    sentIntent.putExtra("part", 1)
                    sentIntent.putExtra("of", 1)
                    val sentIntentParcel = PendingIntent.getBroadcast(
                        appContext, 0,
                        sentIntent, PendingIntent.FLAG_MUTABLE
                    )
                    // locationUrl and configOverrides are null; the platform reads the PDU through
                    // contentUri and reports back only through sentIntentParcel.
                    SmsManager.getDefault().sendMultimediaMessage(
                        appContext, contentUri, null, null, sentIntentParcel
                    )
                } else {
                    newSms.status = Status.FAILED.string
                    this@Messaging.smsRelayedRepository.update(newSms)
                    Timber.e("Error writing sending Mms")
                }
            } catch (e: Throwable) {
                Timber.d("Error : ${e.message}")
            }
        }
    }

    /**
     * Assembles a SendReq: the sender from the SIM line number when readable, recipients from a
     * space-separated string, a timestamp in seconds, then a body of SMIL, text and media parts.
     * The fixed class, expiry, priority and report headers follow, and PduComposer encodes the
     * result.
     */
    internal fun buildPdu(
        context: Context,
        recipients: String,
        text: String,
        medias: List<Media>? = null
    ): ByteArray {
        val req = SendReq()
        // From
        val lineNumber = getSimNumber(context)
        if (!TextUtils.isEmpty(lineNumber)) {
            req.setFrom(EncodedStringValue(lineNumber))
        }
        // To
        val recipientsArray: Array<String> = recipients.split(" ".toRegex()).toTypedArray()
        // Splitting on single spaces turns "a b" into two recipients; a double space yields an
        // empty entry.
        val toArray = EncodedStringValue.encodeStrings(recipientsArray)
        if (toArray != null) {
            req.setTo(toArray)
        }
        // Date
        req.setDate(System.currentTimeMillis() / 1000)
        // Body
        val body = PduBody()
        // Add text part
        val size: Int = addTextPart(body, text, true)
        medias?.forEach {
            addMediaPart(body, it)
        }
        req.setBody(body)
        // Message size
        req.setMessageSize(size.toLong())
        // Message class
        req.setMessageClass("personal".toByteArray())
        // Expiry
        req.setExpiry(DEFAULT_EXPIRY_TIME)

        // If one of these setters throws, the headers after it in this block are skipped, the
        // error is logged, and the PDU is still composed.
        try {
            // Priority
            req.setPriority(DEFAULT_PRIORITY)
            // Delivery report
            req.setDeliveryReport(129)
            // Read report
            req.setReadReport(129)
        } catch (e: InvalidHeaderValueException) {
            Timber.d("Error : $e")
        }
        return PduComposer(context, req).make()
    }

    /**
     * Adds the UTF-8 text part and, when asked, a SMIL part that refers to it; returns the text
     * byte count.
     */
    private fun addTextPart(pb: PduBody, message: String, addTextSmil: Boolean): Int {
        val part = PduPart()
        // Set Charset (106 is the MIBenum of UTF-8)
        part.setCharset(106)
        // Set Content Type
        part.setContentType(ContentType.TEXT_PLAIN.toByteArray())
        // Set Content Location
        part.setContentLocation(TEXT_PART_FILENAME.toByteArray())
        val index: Int = TEXT_PART_FILENAME.lastIndexOf(".")
        // The content id is the file name minus its extension: text_0.txt gives text_0.
        val contentId = if (index == -1) TEXT_PART_FILENAME else TEXT_PART_FILENAME.substring(0, index)
        part.setContentId(contentId.toByteArray())
        // Kotlin's toByteArray defaults to UTF-8, matching the charset set above.
        part.setData(message.toByteArray())
        pb.addPart(part)
        // Add Smil
        if (addTextSmil) {
            val smil: String = String.format(sSmilText, TEXT_PART_FILENAME)
            // addSmilPart inserts at index 0, so the SMIL part comes before the text part although
            // it is added after it.
            addSmilPart(pb, smil)
        }
        return part.data.size
    }

    private fun addMediaPart(pb: PduBody, media: Media): Int {
        Timber.d("Add media to pdu body")
        val part = PduPart()
        part.setContentLocation(MEDIA_PART_FILENAME.toByteArray())
        val index: Int = MEDIA_PART_FILENAME.lastIndexOf(".")
        val contentId = if (index == -1) MEDIA_PART_FILENAME else MEDIA_PART_FILENAME.substring(0, index)
        part.setContentId(contentId.toByteArray())

        val file = File(media.path)
        // Stream sniffing is tried first; the file-name extension is only a fallback when that
        // returns null.
        var mediaType = URLConnection.guessContentTypeFromStream(FileInputStream(file))
        if (mediaType == null) {
            mediaType = URLConnection.guessContentTypeFromName(file.name)
        }

        // Types that ContentType does not accept keep their file bytes but are labelled
        // text/plain.
        if (ContentType.isSupportedType(mediaType)) {
            Timber.d("Media part type = $mediaType is supported")
            part.setContentType(mediaType!!.toByteArray())
            part.setData(file.readBytes())
        } else {
            Timber.d("Media part type = $mediaType is not supported")
            part.setContentType(ContentType.TEXT_PLAIN.toByteArray())
            part.setData(file.readBytes())
        }
        pb.addPart(part)
        return part.data.size
    }

    private fun addSmilPart(pb: PduBody, smil: String) {
        val part = PduPart()
        part.setContentId("smil".toByteArray())
        part.setContentLocation("smil.xml".toByteArray())
        part.setContentType(ContentType.APP_SMIL.toByteArray())
        part.setData(smil.toByteArray())
        pb.addPart(0, part)
    }

    /**
     * Reading line1Number can throw SecurityException; that case and a null number both give an
     * empty string, which buildPdu treats as no From header.
     */
    private fun getSimNumber(context: Context): String {
        return try {
            (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).line1Number ?: ""
        } catch (e: SecurityException) {
            Timber.d("cannot get sim number : $e")
            ""
        }
    }

    /**
     * Copies the bitmap's raw pixel bytes, byteCount of them, in the bitmap's own pixel layout;
     * rewind is needed because copyPixelsToBuffer leaves the position at the end.
     */
    private fun convertToByteArray(bitmap: Bitmap): ByteArray {
        val size = bitmap.byteCount
        val buffer: ByteBuffer = ByteBuffer.allocate(size)
        val rawImage = ByteArray(size)
        bitmap.copyPixelsToBuffer(buffer)
        buffer.rewind()
        buffer.get(rawImage)
        return rawImage
    }
}
