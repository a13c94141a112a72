/*
 * Backs the home screen by checking the stored configuration against the remote service and
 * publishing the outcome as a RelayStatus, along with a loader flag and a navigation event, all in
 * LiveData. loadStatus runs on view creation and again when the user retries. It sets the loader
 * on, verifies the API key, compares the stored relay token with getRelayToken, and then starts or
 * stops the MMS inbox observer service from the configuration flag. The view must reset the
 * navigation event with navigateSettingsDone after acting on it.
 */
package fr.velvitec.raspismsrelay.screens.home

import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import fr.velvitec.raspismsrelay.VelviTecRelayApplication
import fr.velvitec.raspismsrelay.database.SmsRelayedWithMedias
import fr.velvitec.raspismsrelay.service.MmsInboxObserverService
import fr.velvitec.raspismsrelay.util.getRelayToken
import kotlinx.coroutines.launch
import retrofit2.HttpException
import timber.log.Timber
import java.net.HttpURLConnection.HTTP_FORBIDDEN
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import java.net.UnknownHostException

class HomeViewModel(val application: VelviTecRelayApplication) :
    AndroidViewModel(application) {

    /**
     * Stays true until navigateSettingsDone is called, so an observer that attaches in the
     * meantime would receive true again.
     */
    var eventNavigateSettings = MutableLiveData(false)
    /**
     * Starts as OK, so the OK state shows until the first check completes.
     */
    var relayStatus: MutableLiveData<RelayStatus> = MutableLiveData(RelayStatus.OK)
    /**
     * Starts true so the loader is visible before loadStatus has run.
     */
    var statusLoaderIsVisible = MutableLiveData(true)

    /**
     * The repository's LiveData is exposed as is, so list updates come straight from the
     * repository.
     */
    var smsRelayedList: LiveData<List<SmsRelayedWithMedias>> =
        application.smsRelayedRepository.lastsSmsRelayed

    fun onCreateView() {
        loadStatus()
    }

    private fun loadStatus() {
        try {
            Timber.d("Reload status")

            // viewModelScope cancels this work when the ViewModel is cleared and runs on the main
            // thread, which the direct LiveData value assignments below require.
            viewModelScope.launch {
                try {
                    showStatusLoader()

                    // A missing configuration throws here and is caught by the outer catch of this
                    // coroutine, which only logs it.
                    val configuration = application.configurationRepository.get()
                        ?: throw Exception("No configuration found, that should not be possible.")

                    val relayToken = getRelayToken(application.applicationContext)
                    try {
                        val validApiKey = application.velviTecRepository.checkCredentials(
                            configuration.velvitec_api_key
                        )
                        // The API key is tested first, so a bad key hides a token mismatch; with a
                        // valid key, a stored token "a" against a current token "b" gives
                        // BAD_RELAY_TOKEN.
                        relayStatus.value = if (!validApiKey) {
                            RelayStatus.BAD_API_KEY
                        } else if (configuration.relay_token != relayToken) {
                            RelayStatus.BAD_RELAY_TOKEN
                        } else {
                            RelayStatus.OK
                        }
                    } catch (e: Throwable) {
                        // HTTP 403 or 401 means BAD_API_KEY; any other HTTP code, an unknown host
                        // or any other failure means NO_NETWORK, for example a 500 response.
                        when {
                            e is HttpException -> {
                                when (e.code()) {
                                    HTTP_FORBIDDEN -> {
                                        relayStatus.value = RelayStatus.BAD_API_KEY
                                    }
                                    HTTP_UNAUTHORIZED -> {
                                        relayStatus.value = RelayStatus.BAD_API_KEY
                                    }
                                    else -> {
                                        relayStatus.value = RelayStatus.NO_NETWORK
                                    }
                                }
                            }
                            e is UnknownHostException -> {
                                relayStatus.value = RelayStatus.NO_NETWORK
                            }
                            else -> {
                                relayStatus.value = RelayStatus.NO_NETWORK
                            }
                        }
                    }

                    // Runs whether or not the credential check succeeded, because the inner catch
                    // absorbs its failures.
                    if (configuration.relay_received_sms) {
                        actionOnMmsInboxObserverService(MmsInboxObserverService.START_SERVICE)
                    } else {
                        actionOnMmsInboxObserverService(MmsInboxObserverService.STOP_SERVICE)
                    }

                    // Reached only if nothing outside the inner try threw.
                    hideStatusLoader()
                } catch (e: Throwable) {
                    Timber.d("Error : ${e.message} type : ${e::class.simpleName}")
                }
            }
        } catch (e: Throwable) {
            Timber.d("Error : ${e.message} type : ${e::class.simpleName}")
        }
    }

    /**
     * NO_NETWORK is the only status that shows the button, and for it the button retries; any
     * other status leads to the settings screen.
     */
    fun onClickButton() {
        if (relayStatus.value == RelayStatus.NO_NETWORK) {
            loadStatus()
        } else {
            navigateSettings()
        }
    }

    fun navigateSettings() {
        eventNavigateSettings.value = true
    }

    fun navigateSettingsDone() {
        eventNavigateSettings.value = false
    }

    fun showStatusLoader() {
        statusLoaderIsVisible.value = true
    }

    fun hideStatusLoader() {
        statusLoaderIsVisible.value = false
    }

    /**
     * STOP_SERVICE goes through stopService, and any other action starts the service through
     * ContextCompat, which uses startForegroundService on API 26 and later and startService below
     * that.
     */
    private fun actionOnMmsInboxObserverService(action: String) {
        val intent = Intent(application, MmsInboxObserverService::class.java)
        intent.action = action
        Timber.d("Send action $action to the service MmsInboxObserverService")
        if (action == MmsInboxObserverService.STOP_SERVICE) {
            application.stopService(intent)
        } else {
            ContextCompat.startForegroundService(application, intent)
        }
    }
}
