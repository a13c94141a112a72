/*
 * Backs a relay's settings screen. It loads the stored configuration and keeps a snapshot of it so
 * edits can be detected. Changes are saved only after the API key passes a remote check, confirmed
 * resets wipe the app's data, and stored logs can be exported to a document the user picks.
 * Repository and network work runs in viewModelScope coroutines that write results into LiveData.
 * One-shot UI requests are Boolean or nullable LiveData flags that are set by one method and
 * cleared by its matching Done method, and a log export needs downloadLogFileIntent first, then
 * writeLogFile with the returned Intent.
 */
package fr.velvitec.raspismsrelay.screens.settings

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import fr.velvitec.raspismsrelay.R
import fr.velvitec.raspismsrelay.VelviTecRelayApplication
import fr.velvitec.raspismsrelay.database.Configuration
import fr.velvitec.raspismsrelay.util.getRelayToken
import java.net.HttpURLConnection.HTTP_BAD_REQUEST
import java.net.HttpURLConnection.HTTP_FORBIDDEN
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import timber.log.Timber

/**
 * Takes the application object because every repository, the content resolver and string resources
 * are reached through it.
 */
class SettingsViewModel(val application: VelviTecRelayApplication) : AndroidViewModel(application) {
    /**
     * Holds the editable configuration, while oldConfiguration holds the last loaded or saved
     * copy; updateConfiguration compares them with == to refuse a save when nothing changed.
     */
    val configuration = MutableLiveData<Configuration?>(null)
    val oldConfiguration = MutableLiveData<Configuration?>(null)
    /**
     * Stays null until loadConfiguration's coroutine has read the token with getRelayToken.
     */
    val realRelayToken = MutableLiveData<String?>(null)

    /**
     * Each event flag is true or non-null while a request is pending and is reset by the matching
     * Done method, so an observer that sees the value again does not repeat the action.
     */
    val eventNavigateConfigHome = MutableLiveData(false)
    val eventShowMessage = MutableLiveData<String?>(null)
    val eventUpdateSuspensionPeriod = MutableLiveData(false)

    /**
     * reinitialize proceeds only when this is exactly true, so both null and false are rejected.
     */
    val confirmReinitialize = MutableLiveData(false)
    /**
     * Set to true when the loaded configuration has a suspension start, false when it has none.
     */
    val showSuspensionPeriod = MutableLiveData(false)

    /**
     * Request code attached to the document-creation request in downloadLogFileIntent.
     */
    val DOWNLOAD_LOG_FILE_ACTIVITY_CODE = 1
    val eventDownloadLog = MutableLiveData(false)

    /**
     * Loading is asynchronous, so configuration and its related values read null until the
     * coroutine completes.
     */
    init {
        loadConfiguration()
    }

    /**
     * Any failure here, including a missing configuration, is only logged, and no message reaches
     * the screen.
     */
    private fun loadConfiguration() {
        try {
            Timber.d("Reload conf")
            viewModelScope.launch {
                try {
                    configuration.value = application.configurationRepository.get()
                    // Snapshot used to detect unsaved changes
                    oldConfiguration.value = configuration.value?.copy()
                    if (configuration.value != null) {
                        showSuspensionPeriod.value =
                            configuration.value!!.suspension_period_start != null
                        Timber.d("Show suspension : " + showSuspensionPeriod.value.toString())
                        realRelayToken.value = getRelayToken(application.applicationContext)
                    } else {
                        // Thrown only so that the inner catch logs the missing configuration;
                        // configuration and oldConfiguration are left null.
                        throw Exception("No configuration found, that should not be possible.")
                    }
                } catch (e: Throwable) {
                    Timber.d("Error : " + e.message.toString() + " type : " + e::class.simpleName)
                }
            }
        } catch (e: Throwable) {
            Timber.d("Error : " + e.message.toString() + " type : " + e::class.simpleName)
        }
    }

    /**
     * Checks run in order: unchanged configuration, then blank key (for example "   " counts as
     * blank), then the remote check. The first two are rejected synchronously and their exception
     * text is shown by the outer catch.
     */
    fun updateConfiguration() {
        try {
            if (configuration.value == oldConfiguration.value) {
                throw Exception("Configuration déjà à jour.")
            } else if (configuration.value?.velvitec_api_key.isNullOrBlank()) {
                throw Exception(application.applicationContext.getString(R.string.config_api_key_no_key_error))
            } else {
                viewModelScope.launch {
                    try {
                        // The configuration is written only when the key check returns true, and a
                        // false result shows the bad-key message without saving.
                        if (application.velviTecRepository.checkCredentials(configuration.value!!.velvitec_api_key)) {
                            Timber.d("Success : valid api key")
                            application.configurationRepository.update(configuration.value!!)
                            // Refreshing the snapshot after saving makes an immediate second save
                            // with no edits fail the "already up to date" check.
                            oldConfiguration.value = configuration.value?.copy()
                            showMessage("Le relais a été mis à jour.")
                        } else {
                            val errorMessage =
                                application.applicationContext.getString(R.string.api_bad_key_error)
                            showMessage(errorMessage)
                        }
                    } catch (e: Throwable) {
                        // Default message wrapping the exception text. Only 401, 403, 400 with a
                        // JSON message, and an unknown host replace it, and any other status code
                        // keeps it.
                        var errorMessage = application.applicationContext.getString(
                            R.string.general_unknown_error,
                            e.message.toString()
                        )
                        if (e is HttpException) {
                            when (e.code()) {
                                HTTP_UNAUTHORIZED -> errorMessage =
                                    application.applicationContext.getString(R.string.api_bad_key_error)

                                HTTP_FORBIDDEN -> errorMessage =
                                    application.applicationContext.getString(R.string.api_suspended_account_error)

                                // A 400 reply is expected to carry a JSON body whose "message"
                                // field is inserted into the shown error; a body that is not JSON
                                // or has no message keeps the default message.
                                HTTP_BAD_REQUEST -> {
                                    try {
                                        errorMessage =
                                            application.applicationContext.getString(
                                                R.string.api_cannot_create_phone_error,
                                                JSONObject(e.response()?.errorBody()
                                                    ?.string()).getString("message")
                                            )
                                    } catch (jsonException: JSONException) {
                                    }
                                }
                            }
                        } else if (e is UnknownHostException) {
                            // An unresolved host gets a message that names the server address.
                            errorMessage =
                                application.applicationContext.getString(
                                    R.string.api_cannot_contact_server_error,
                                    "https://app.relay-server.example"
                                )
                        }
                        // Every failure path ends here, so the user always gets a message, and the
                        // text is also logged.
                        showMessage(errorMessage)
                        Timber.d("Error : " + errorMessage + " type : " + e::class.simpleName)
                    }
                }
            }
        } catch (e: Throwable) {
            showMessage(e.message.toString())
        }
    }


    /**
     * Requires the confirmation checkbox; without it the outer catch shows the French prompt.
     */
    fun reinitialize() {
        try {
            if (confirmReinitialize.value != true) {
                throw Exception("Cochez la case pour confirmer la ré-initialisation du relais.")
            }
            viewModelScope.launch {
                try {
                    val am =
                        application.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    // Both the success message and navigation to the configuration home are set
                    // only after this call returns.
                    am.clearApplicationUserData()
                    showMessage("Le relais a été remis à zéro.")
                    navigateConfigHome()
                } catch (e: Throwable) {
                    val errorMessage = application.applicationContext.getString(
                        R.string.general_unknown_error,
                        e.message.toString()
                    )
                    showMessage(errorMessage)
                    Timber.d("Error : " + errorMessage + " type : " + e::class.simpleName)
                }
            }
        } catch (e: Throwable) {
            showMessage(e.message.toString())
        }
    }

    /**
     * Opens the system save-document picker for a plain-text file whose suggested name is the
     * local time in yyyy-MM-dd_HH-mm-ss form plus ".log". If launching fails, the exception text
     * is shown.
     */
    fun downloadLogFileIntent(fragment: Fragment) {
        try {
            val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "text/plain"
            intent.putExtra(
                Intent.EXTRA_TITLE,
                SimpleDateFormat(
                    "yyyy-MM-dd_HH-mm-ss",
                    Locale.getDefault()
                ).format(Date(System.currentTimeMillis())) + ".log"
            )
            fragment.startActivityForResult(intent, DOWNLOAD_LOG_FILE_ACTIVITY_CODE)
        } catch (e: Throwable) {
            showMessage(e.message.toString())
        }
    }

    /**
     * A null Intent or a null URI returns without any message. The stream is opened on the calling
     * thread and then owned by the coroutine, which closes it on both success and failure.
     */
    fun writeLogFile(data: Intent?) {
        if (data != null) {
            try {
                val uri = data.data
                if (uri != null) {
                    application.contentResolver.openOutputStream(uri)
                        ?.also { outputStream ->
                            viewModelScope.launch {
                                try {
                                    val logs = application.logRepository.getAll()

                                    // The same formatter serves the header timestamp and every
                                    // entry's time.
                                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                                    val timestamp = sdf.format(Date(System.currentTimeMillis()))
                                    outputStream.write(("Log file generated at : $timestamp\n").toByteArray())
                                    outputStream.write(("------------------------------\n").toByteArray())

                                    // Each entry is written as one line: "[priority] formatted
                                    // time (raw millis) - tag - text". For example, priority 3 at
                                    // 1000 ms gives "[3] <formatted 1000 ms> (1000) - tag - text".
                                    for (log in logs) {
                                        outputStream.write(
                                            ("[${log.priority}] ${sdf.format(Date(log.at))} (${log.at}) - ${log.tag} - ${log.text}\n").toByteArray()
                                        )
                                    }

                                    // Closing here flushes the document before the success message
                                    // is shown.
                                    outputStream.close()
                                    showMessage("Fichier de log téléchargé.")
                                } catch (e: Throwable) {
                                    // Write failures are only logged, and no message is shown. The
                                    // stream is still closed.
                                    Timber.d("Error : " + e.message.toString() + " type : " + e::class.simpleName)
                                    runCatching { outputStream.close() }
                                }
                            }
                        } ?: run {
                        // Reached when the resolver returns no stream, and the outer catch shows
                        // this resource text.
                        throw Exception(
                            application.applicationContext.getString(R.string.config_download_log_error)
                        )
                    }
                }
            } catch (e: Throwable) {
                showMessage(e.message.toString())
            }
        }
    }

    /**
     * Only sets the flag, and the observer must call navigateConfigHomeDone afterwards.
     */
    fun navigateConfigHome() {
        eventNavigateConfigHome.value = true
    }

    fun navigateConfigHomeDone() {
        eventNavigateConfigHome.value = false
    }

    /**
     * A new message replaces any pending one that has not yet been cleared by showMessageDone.
     */
    fun showMessage(errorMessage: String) {
        eventShowMessage.value = errorMessage
    }

    fun showMessageDone() {
        eventShowMessage.value = null
    }

    /**
     * Signals the screen to open suspension-period editing, and updateSuspensionPeriodDone clears
     * the request.
     */
    fun updateSuspensionPeriod() {
        eventUpdateSuspensionPeriod.value = true
    }

    fun updateSuspensionPeriodDone() {
        eventUpdateSuspensionPeriod.value = false
    }

    /**
     * Signals the screen to start a log export, and updateDownloadLogDone clears the request.
     */
    fun updateDownloadLog() {
        eventDownloadLog.value = true
    }

    fun updateDownloadLogDone() {
        eventDownloadLog.value = false
    }
}
