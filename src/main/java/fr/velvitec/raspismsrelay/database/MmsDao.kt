/*
 * Reads MMS messages from the Android telephony content provider and turns them into Mms objects.
 * getAllInboxMms walks the inbox ids and calls getMms for each one. getMms builds a message from
 * three queries: the inbox row gives the message id and date, the part rows give the body text and
 * media URIs, and the addr rows give the phone number. createAppFileForMmsPart copies one media
 * part into a private app file. Every cursor is closed before the method that opened it returns
 * normally.
 */
package fr.velvitec.raspismsrelay.database

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.Telephony
import fr.velvitec.raspismsrelay.VelviTecRelayApplication
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.UUID
import timber.log.Timber

class MmsDao {
    /**
     * Looked up from the application context on each access, so the DAO keeps no Context of its
     * own.
     */
    val contentResolver: ContentResolver
        get() = VelviTecRelayApplication.appContext.contentResolver

    /**
     * Returns null, not an empty list, when the query fails or the inbox is empty; ids whose
     * getMms result is null are skipped, but an exception thrown by getMms propagates.
     */
    fun getAllInboxMms() : MutableList<Mms>? {
        val uri = Uri.parse(Telephony.Mms.Inbox.CONTENT_URI.toString())
        val cursor = contentResolver.query(uri, null, null, null, null) ?: return null
        val mmsList = mutableListOf<Mms>()

        if (!cursor.moveToFirst()) {
            cursor.close()
            return null
        }
        do {
            val id : Int = cursor.getInt(cursor.getColumnIndexOrThrow(Telephony.BaseMmsColumns._ID))

            // Each id costs about three more provider queries (inbox row, parts, address), so N
            // messages mean roughly 3N queries.
            val mms = getMms(id)

            if (mms != null)
                mmsList.add(mms)
        } while (cursor.moveToNext())
        cursor.close()

        return mmsList
    }

    fun getAllInboxMmsRaw() : Cursor? {
        val uri = Uri.parse("content://mms/part/19")
        return contentResolver.query(uri, null, null, null, null)
    }

    /**
     * Returns null when the inbox row, its date or its parts are missing.
     */
    fun getMms(mms_id: Int): Mms?
    {
        val uri = Uri.parse(Telephony.Mms.Inbox.CONTENT_URI.toString())
        val cursor = contentResolver.query(uri, null, "_id=${mms_id}", null, null) ?: return null

        var messageId: String? = null
        var date: Long? = null
        var body = ""
        val mediasList = ArrayList<String>()

        if (!cursor.moveToFirst()) {
            cursor.close()
            return null
        }

        Timber.d("Found ${cursor.count} entry for mms where _id = $mms_id")

        messageId = if (cursor.isNull(cursor.getColumnIndexOrThrow(Telephony.BaseMmsColumns.MESSAGE_ID))) null
            else cursor.getString(cursor.getColumnIndexOrThrow(Telephony.BaseMmsColumns.MESSAGE_ID))

        date = if (cursor.isNull(cursor.getColumnIndexOrThrow(Telephony.BaseMmsColumns.DATE))) null
            else cursor.getLong(cursor.getColumnIndexOrThrow(Telephony.BaseMmsColumns.DATE))
        // The inbox cursor is closed before the date check, so an early return on a missing date
        // leaves nothing open; a stored 1700000000 becomes 1700000000000.
        cursor.close()

        //date is in second, we want milliseconds
        date = (date ?: return null) * 1000

        val selectionPart = "mid=$mms_id"
        val uriPart = Uri.parse("content://mms/part")
        // Unlike the inbox query above, a null parts cursor throws, and that exception reaches
        // getAllInboxMms.
        val cursorPart = contentResolver.query(uriPart, null, selectionPart, null, null) ?: throw Exception("Cannot find mms part for mms with _id=$mms_id")
        if (!cursorPart.moveToFirst()) {
            cursorPart.close()
            return null
        }

        Timber.d("Found ${cursorPart.count} parts for mms where mms _id = $mms_id")

        // Text parts are concatenated with no separator. A text part without a _data file uses its
        // inline "text" column; one with a file is read through getMmsPartText. Any other part is
        // kept as a content URI only when it has a _data file.
        do {
            val id = cursorPart.getInt(cursorPart.getColumnIndex("_id"))
            val mimeType = cursorPart.getString(cursorPart.getColumnIndex("ct")) //mime type
            val data = if (cursorPart.isNull(cursorPart.getColumnIndex("_data"))) null
                else cursorPart.getString(cursorPart.getColumnIndex("_data"))
            if (mimeType == "text/plain") {
                body += if (data.isNullOrBlank())
                    cursorPart.getString(cursorPart.getColumnIndex("text"))
                else
                    getMmsPartText(id)
            } else if (!data.isNullOrBlank()) {
                mediasList.add("content://mms/part/$id")
            }
        } while (cursorPart.moveToNext())

        if (!cursorPart.isClosed) {
            cursorPart.close()
        }

        val number = getMmsPhoneNumber(mms_id)

        if (number.isNullOrBlank()) {
            Timber.d("Cannot find number for mms whith _id = $mms_id")
        }

        // A message with no text parts gets the body "[MEDIA ONLY]"; phoneNumber may be null.
        return Mms(
            _id = mms_id,
            m_id = messageId,
            body = if (body == "") "[MEDIA ONLY]" else body,
            phoneNumber = number,
            files = mediasList,
            at = date
        )
    }

    /**
     * Reads the part stream as UTF-8 line by line; readLine drops line terminators and none are
     * added back, so "a\nb" becomes "ab". On an IOException it logs and returns whatever was read
     * so far.
     */
    @SuppressLint("Range")
    private fun getMmsPartText(id: Int): String
    {
        val partURI: Uri = Uri.parse("content://mms/part/$id")
        val sb = StringBuilder()
        var s: String? = "0"
        var `is`: InputStream? = null
        try {
            `is` = contentResolver.openInputStream(partURI)
            if (`is` != null) {
                val isr = InputStreamReader(`is`, "UTF-8")
                val reader = BufferedReader(isr)
                s = reader.readLine()
                while (s != null) {
                    sb.append(s)
                    s = reader.readLine()
                }
            }
        } catch (e: IOException) {
            Timber.d("Error get mmspart text : $e")
        } finally {
            if (`is` != null) {
                try {
                    `is`.close()
                } catch (e: IOException) {
                }
            }
        }
        return sb.toString()
    }

    /**
     * Needs the part row to have a _data path, which supplies the extension; "/x/pic.jpg" gives
     * ".jpg", and both "/x.d/pic" and a path with no dot give ".unknown". It throws if the cursor,
     * the row, the path or the stream is missing.
     */
    @SuppressLint("Range")
    fun createAppFileForMmsPart(partUri : Uri): String {
        val cursor = contentResolver.query(partUri, null, null, null, null) ?: throw Exception("Cannot open cursor for part uri : $partUri")

        if (!cursor.moveToFirst()) {
            cursor.close()
            throw Exception("Cannot find part for part uri : $partUri")
        }

        val originalFilename : String? = if (cursor.isNull(cursor.getColumnIndex("_data"))) null else cursor.getString(cursor.getColumnIndex("_data"))
        if (originalFilename.isNullOrBlank()) {
            cursor.close()
            throw Exception("Cannot find original filename from $partUri")
        }

        cursor.close()

        // Only a dot in the file name itself starts an extension, not one in a folder's name.
        var extentionIndex = originalFilename.lastIndexOf(".")
        val extension = if (extentionIndex > originalFilename.lastIndexOf("/")) originalFilename.substring(extentionIndex) else ".unknown"

        val inputStream = contentResolver.openInputStream(partUri) ?: throw Exception("Cannot open input stream for part $partUri")

        // A random UUID name keeps copies of different parts from overwriting one another in
        // filesDir.
        val temporaryFilename = "${UUID.randomUUID()}$extension"

        // readBytes loads the whole part into memory before writing it.
        inputStream.use { input ->
            VelviTecRelayApplication.appContext.openFileOutput(temporaryFilename, Context.MODE_PRIVATE).use {
                it.write(input.readBytes())
            }
        }

        // Nothing in this class deletes the copied file.
        return VelviTecRelayApplication.appContext.filesDir.absolutePath + "/" + temporaryFilename
    }

    /**
     * Reads only the first addr row; the selection filters by message id alone.
     */
    private fun getMmsPhoneNumber(mms_id: Int): String?
    {
        val selection = "msg_id=$mms_id"
        val uri = Uri.parse(Telephony.Mms.CONTENT_URI.toString() + '/' + mms_id + "/addr")
        val cursor = contentResolver.query(uri, null, selection, null, null) ?: return null

        if (!cursor.moveToFirst()) {
            cursor.close()
            return null
        }

        val number = cursor.getString(cursor.getColumnIndex("address"))
        cursor.close()
        return number
    }

    /**
     * The "LIMIT 10" is appended to the sort order, so at most ten ids come back, newest first;
     * returns null when the inbox is empty.
     */
    @SuppressLint("Range")
    fun getLatestMmsIds() : MutableList<Int>? {
        var cursor = contentResolver.query(Telephony.Mms.Inbox.CONTENT_URI,
            arrayOf(Telephony.BaseMmsColumns._ID, Telephony.BaseMmsColumns.DATE), null, null, "date DESC LIMIT 10") ?: return null

        if (!cursor.moveToFirst()) {
            cursor.close()
            return null
        }

        var latestMmsIds = mutableListOf<Int>()
        do {
            latestMmsIds.add(cursor.getInt(cursor.getColumnIndex(Telephony.BaseMmsColumns._ID)))
        } while (cursor.moveToNext())

        cursor.close()
        return latestMmsIds
    }
}
