/*
 * Small helpers for fetching the Firebase messaging token off the main thread, checking or
 * prompting for Google Play services, formatting millisecond timestamps as text, and generating
 * message uids.
 */
package fr.velvitec.raspismsrelay.util

import android.app.Activity
import android.content.Context

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging

import fr.velvitec.raspismsrelay.R

import java.security.SecureRandom
import java.sql.Date
import java.text.SimpleDateFormat

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

suspend fun getRelayToken(context: Context): String =
    withContext(Dispatchers.IO) {
        try {
            // Tasks.await blocks, hence the IO dispatcher; any failure becomes a localized
            // exception, and the original cause is dropped.
            Tasks.await(FirebaseMessaging.getInstance().token)
                .also {
                    Timber.d("Find token")
                }
        } catch (throwable: Throwable) {
            throw Exception(context.getString(R.string.general_cannot_find_token))
        }
    }

fun checkForGooglePlayServices(activity: Activity): Boolean {
    val googlePlayServicesAvailable = GoogleApiAvailability.getInstance()
        .isGooglePlayServicesAvailable(activity)
    if (googlePlayServicesAvailable == ConnectionResult.SUCCESS) {
        return true
    }

    var available = true
    try {
        // When the services are missing, this asks the library to prompt for a fix; the result is
        // true unless that call throws, so true does not yet mean the services are ready.
        GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(activity)

    } catch (e: Exception) {
        available = false
    } catch (t: Throwable) {
        available = false
    }

    return available
}

fun timestampMilliToStr(timestamp: Long): String {
    val date = Date(timestamp)
    // Uses the default locale and time zone, so month names follow the device language.
    val formatter = SimpleDateFormat("dd MMM HH:mm:ss")
    return formatter.format(date)
}

fun timestampMilliToMysqlStr(timestamp: Long): String {
    val date = Date(timestamp)
    // Same default time zone, laid out as MySQL DATETIME text.
    val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    return formatter.format(date)
}

fun generateUid(): String {
    val bytes = ByteArray(8)
    SecureRandom().nextBytes(bytes)
    // The result is the current milliseconds, a dash, then 8 random bytes as 16 lowercase hex
    // digits, for example <millis>-0a1b2c3d4e5f6071.
    var uid: String = System.currentTimeMillis().toString() + "-"
    for (i in 0..7) {
        val b: Byte = bytes[i]
        uid += String.format("%02x", b)
    }
    return uid
}
