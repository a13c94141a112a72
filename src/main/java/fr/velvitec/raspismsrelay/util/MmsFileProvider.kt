/*
 * Hands out read-only descriptors to files that lie directly in the app's cache directory, chosen
 * by the URI's path. Every URI is reported as an MMS PDU, and query, insert, delete and update do
 * nothing.
 */
package fr.velvitec.raspismsrelay.util

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.FileNotFoundException

/**
 * Serves the PDU files that Messaging.sendMms writes to the cache to the system's MMS service,
 * which reads them through the content URI that SmsManager.sendMultimediaMessage is given.
 */
class MmsFileProvider : ContentProvider() {

    override fun onCreate(): Boolean = true

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val cache = context!!.cacheDir
        val file = File(cache, uri.path ?: throw FileNotFoundException("No file in $uri"))
        // Canonical paths resolve ".." and links, so only a regular file directly in the cache is
        // served; deeper paths are refused.
        if (file.parentFile?.canonicalPath != cache.canonicalPath || !file.isFile) {
            throw FileNotFoundException("No PDU file for $uri")
        }
        // The file is opened read-only whatever mode the caller asked for.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    /**
     * Every URI gets this type, whatever file it names.
     */
    override fun getType(uri: Uri): String = "application/vnd.wap.mms-message"

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
