/*
 * Wraps a remote API for a relay phone: it checks an API key, registers or updates a phone with a
 * relay token, reports SMS status, forwards received SMS, MMS and inbound calls, and downloads MMS
 * media. Each suspend function moves to Dispatchers.IO before calling VelviTecApi.retrofitService,
 * so callers can run it from any coroutine. Attachments become multipart parts through
 * prepareFilePart. No state is kept between calls.
 */
package fr.velvitec.raspismsrelay.repository

import android.net.Uri
import fr.velvitec.raspismsrelay.VelviTecRelayApplication
import fr.velvitec.raspismsrelay.database.Media
import fr.velvitec.raspismsrelay.database.MmsDao
import fr.velvitec.raspismsrelay.network.VELVITEC_RELAY_ADAPTER
import fr.velvitec.raspismsrelay.network.VelviTecApi
import fr.velvitec.raspismsrelay.network.downloadMmsMedia
import fr.velvitec.raspismsrelay.util.timestampMilliToMysqlStr
import java.io.File
import java.util.Hashtable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import timber.log.Timber

class VelviTecRepository {

    /**
     * The key counts as valid only when listPhones reports error code 0. Any other code returns
     * false, and exceptions thrown by the call reach the caller.
     */
    suspend fun checkCredentials(apiKey: String) : Boolean {
        return withContext(Dispatchers.IO) {
            val c = VelviTecApi.retrofitService.listPhones(apiKey)
            return@withContext (c.error == 0L)
        }
    }

    suspend fun createPhone(apiKey: String, name: String, relayToken: String) : String {
        return withContext(Dispatchers.IO) {
            val plugin_data = Hashtable<String, String>()
            plugin_data["adapter_data[relay_token]"] = relayToken
            // The token goes under the bracketed form key adapter_data[relay_token].
            val c = VelviTecApi.retrofitService.createPhone(apiKey, name, VELVITEC_RELAY_ADAPTER, plugin_data)
            // A null response becomes an empty string, so callers must treat "" as "no response".
            return@withContext c.response ?: ""
        }
    }

    suspend fun updatePhone(apiKey: String, phoneId: String, name: String, relayToken: String) : String {
        return withContext(Dispatchers.IO) {
            val plugin_data = Hashtable<String, String>()
            plugin_data["adapter_data[relay_token]"] = relayToken
            val c = VelviTecApi.retrofitService.updatePhone(apiKey, phoneId, name, VELVITEC_RELAY_ADAPTER, plugin_data)
            return@withContext c.response ?: ""
        }
    }

    suspend fun updateSmsStatus(apiKey: String, smsUid: String, smsStatus: String) {
        return withContext(Dispatchers.IO) {
            // The service's first parameter keeps its default value
            VelviTecApi.retrofitService.updateSmsStatus(apiKey = apiKey, smsUid = smsUid, smsStatus = smsStatus)
        }
    }

    /**
     * Timestamps arrive in milliseconds and are sent as MySQL-style strings.
     */
    suspend fun transmitSms(apiKey: String, phoneId: String, smsOrigin: String, smsText: String, smsAt: Long, mms: Boolean = false, medias: List<String>? = null) {
        return withContext(Dispatchers.IO) {
            val parts: MutableList<MultipartBody.Part> = mutableListOf()
            // A media that cannot be prepared is logged and skipped. When no part succeeds, or no
            // medias are given, medias is sent as null instead of an empty list.
            if (medias != null) {
                for (media in medias) {
                    try {
                        val file_part = prepareFilePart("medias[]", media)
                        parts.add(file_part)
                    }
                    catch(e: Exception) {
                        // Just log exception so that we dont stop the transmission
                        Timber.d("Cannot add media $media : $e")
                    }
                }
            }
            // The service's first parameter keeps its default value
            VelviTecApi.retrofitService.transmitSms(
                apiKey = apiKey,
                phoneId = phoneId,
                smsOrigin = smsOrigin,
                smsText = smsText,
                smsAt = timestampMilliToMysqlStr(smsAt),
                mms = mms,
                medias = if (parts.size == 0) null else parts
            )
        }
    }

    suspend fun transmitInboundCall(apiKey: String, phoneId: String, callUid: String, callOrigin: String, callStart: Long) {
        return withContext(Dispatchers.IO) {
            val callStartStr = timestampMilliToMysqlStr(callStart)
            // The service takes the start time before the origin, which is the reverse of this
            // method's parameter order.
            VelviTecApi.retrofitService.transmitInboundCall(apiKey, phoneId, callUid, callStartStr, callOrigin)
        }
    }

    suspend fun downloadMmsMedia(mediaPath: String) : Media {
        return withContext(Dispatchers.IO) {
            // The fully qualified name is needed because this method has the same name, so an
            // unqualified call would recurse into itself.
            return@withContext fr.velvitec.raspismsrelay.network.downloadMmsMedia(mediaPath)
        }
    }

    private fun prepareFilePart(partName: String, filepath: String): MultipartBody.Part {
        val uri = Uri.parse(filepath) ?: throw Exception("Cannot parse uri for filepath $filepath")
        val lastSegment = uri.lastPathSegment ?: throw Exception("Cannot extract filename from uri $uri")
        val file = File(VelviTecRelayApplication.appContext.filesDir, lastSegment)
        val mediaType = MmsDao().contentResolver.getType(uri) ?: "*/*"
        val fileMediaTypeObj = mediaType.toMediaTypeOrNull() ?: "application/octet-stream".toMediaTypeOrNull()

        // create RequestBody instance from file
        val requestFile = file.asRequestBody(fileMediaTypeObj)
        // Every part shares the same form name, and the server receives the file's own name.
        return MultipartBody.Part.createFormData(partName, file.name, requestFile)
    }
}
