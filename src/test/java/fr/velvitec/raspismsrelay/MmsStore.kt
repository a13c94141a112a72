/*
 * Answers the app's queries on the mms authority from the companion's in-memory inbox, so a test
 * fills inbox and then notifies a change. query picks the row set from the URI path segments, and
 * selections are read only in the form "key=N". Every cursor and file descriptor it hands out is
 * recorded, so that a test can then check that all of them were closed. The write methods do
 * nothing.
 */
package fr.velvitec.raspismsrelay

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File

/**
 * Stands in for the system's MMS store (authority "mms") in the tests: the inbox, each message's
 * parts and addresses, and the files of the parts, in the columns that the system's store has.
 */
class MmsStore : ContentProvider() {
    /**
     * A part carries either text or a file, and the file is what openFile and the _data column
     * expose. Message dates are in milliseconds.
     */
    class Part(val id: Int, val contentType: String, val text: String?, val file: File?)
    class Message(val id: Int, val date: Long, val from: String, val parts: List<Part>)

    companion object {
        /**
         * The companion lists are shared by every provider instance and every test, so tests clear
         * inbox before they use it.
         */
        val inbox = mutableListOf<Message>()
        /** What the store has handed out, to see that the app closes it. */
        val cursors = mutableListOf<Cursor>()
        val files = mutableListOf<ParcelFileDescriptor>()
    }

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val segments = uri.pathSegments
        // Turns a selection such as "mid=8" into 8. A null selection gives null, which the inbox
        // query treats as "no filter".
        val number = { key: String -> selection?.removePrefix("$key=")?.toInt() }
        return when {
            segments == listOf("inbox") -> MatrixCursor(arrayOf("_id", "m_id", "date")).apply {
                val id = number("_id")
                // Rows come newest first, at most ten of them, with the date divided by 1000 into
                // seconds and m_id built from the id.
                inbox.filter { id == null || it.id == id }.sortedByDescending { it.date }.take(10)
                    .forEach { addRow(arrayOf(it.id, "m-${it.id}", it.date / 1000)) }
            }
            segments == listOf("part") -> MatrixCursor(arrayOf("_id", "ct", "_data", "text")).apply {
                // Lists the parts of the message whose id matches the mid selection. single throws
                // if no message or more than one matches.
                inbox.single { it.id == number("mid") }.parts.forEach { addRow(arrayOf(it.id, it.contentType, it.file?.path, it.text)) }
            }
            segments.size == 2 && segments[0] == "part" -> MatrixCursor(arrayOf("_id", "ct", "_data", "text")).apply {
                // A URI such as part/81 gives that single part, looked up across every message.
                part(segments[1].toInt()).let { addRow(arrayOf(it.id, it.contentType, it.file?.path, it.text)) }
            }
            segments.size == 2 && segments[1] == "addr" -> MatrixCursor(arrayOf("address")).apply {
                // The address query for a message returns one row holding its sender.
                addRow(arrayOf(inbox.single { it.id == segments[0].toInt() }.from))
            }
            else -> MatrixCursor(arrayOf("_id"))
        }.also { cursors.add(it) }
    }

    /**
     * Part ids must be unique across the whole inbox, or single throws.
     */
    private fun part(id: Int) = inbox.flatMap { it.parts }.single { it.id == id }

    /**
     * Opens the part's file read-only whatever mode is asked for, and records the descriptor.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(part(uri.lastPathSegment!!.toInt()).file, ParcelFileDescriptor.MODE_READ_ONLY).also { files.add(it) }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
}
