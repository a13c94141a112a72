/*
 * Runs the phone-creation step of a setup assistant. It checks the editable phone name, then in a
 * coroutine gets a relay token and asks the repository to create a phone with the API key. On
 * success it replaces any stored configuration with one for the new phone and raises a navigation
 * flag. Failures from either phase become user-facing text through showError, which sets errorText
 * and errorTextIsVisible together. hideError clears only the visibility flag at the start of each
 * attempt.
 */
package fr.velvitec.raspismsrelay.screens.config_assistant.create_phone

import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import fr.velvitec.raspismsrelay.R
import fr.velvitec.raspismsrelay.VelviTecRelayApplication
import fr.velvitec.raspismsrelay.database.Configuration
import fr.velvitec.raspismsrelay.util.getRelayToken
import kotlin.random.Random
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.net.HttpURLConnection.HTTP_BAD_REQUEST
import java.net.HttpURLConnection.HTTP_FORBIDDEN
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import java.net.UnknownHostException
import retrofit2.HttpException
import timber.log.Timber

class ConfigCreatePhoneViewModel(
    val application: VelviTecRelayApplication,
    val arguments: ConfigCreatePhoneFragmentArgs
) : AndroidViewModel(application) {

    /**
     * One-shot navigation flag: navigateRelayReceived sets it after the configuration is saved,
     * and navigateRelayReceivedDone resets it to false.
     */
    val eventNavigateRelayReceived = MutableLiveData(false)

    val errorText = MutableLiveData<String?>(null)
    /**
     * Kept apart from errorText, so hiding an error leaves the last text in place and only the
     * flag changes.
     */
    val errorTextIsVisible = MutableLiveData(false)

    val apiKey = arguments.apiKey
    /**
     * Default name made from the device maker and model plus a random number from 100 to 99998,
     * since nextInt's upper bound is exclusive; for example "Relais <maker> <model> - 4821".
     */
    val phoneName = MutableLiveData("Relais ${Build.MANUFACTURER} ${Build.MODEL} - ${Random.nextInt(100, 99999)}")

    fun navigateRelayReceived() {
        eventNavigateRelayReceived.value = true
    }

    fun navigateRelayReceivedDone() {
        eventNavigateRelayReceived.value = false
    }

    fun onValidate() {
        Timber.d("Start onValidate")
        try {
            // Hides any earlier error before each attempt, so a later success leaves nothing
            // shown.
            hideError()
            // Null, empty or whitespace-only names stop here before any network call, and the
            // outer catch shows the exception's message.
            if (phoneName.value.isNullOrBlank()) {
                throw Exception(
                    application.applicationContext.getString(R.string.config_create_phone_no_name_error)
                )
            }
            // launch returns without waiting, so failures inside the coroutine never reach the
            // outer catch and are handled by the inner one.
            viewModelScope.launch {
                try {
                    val relayToken = getRelayToken(application.applicationContext)

                    val phoneIdCreated = application.velviTecRepository
                        .createPhone(apiKey, phoneName.value!!, relayToken)

                    // A blank id counts as a creation failure: an error is shown and no
                    // configuration is stored.
                    if (phoneIdCreated.isBlank()) {
                        val message = application.applicationContext
                            .getString(
                                R.string.api_cannot_create_phone_error,
                                "Impossible de lire l'ID du téléphone créé."
                            )
                        showError(message)
                    } else {
                        Timber.d("Success : VelviTec Phone created with id = $phoneIdCreated")
                        // Stored configurations are deleted before the insert, so afterwards only
                        // the newly created phone's entry remains.
                        application.configurationRepository.deleteAll()
                        application.configurationRepository.insert(
                            Configuration(
                                phoneIdCreated,
                                apiKey,
                                relayToken,
                                phoneName.value!!,
                                false,
                                false
                            )
                        )
                        // Raised only after the insert returns, so the next screen runs with the
                        // new configuration already written.
                        navigateRelayReceived()
                    }
                } catch (t: Throwable) {
                    // The default text wraps the throwable's own message, and the branches below
                    // replace it for known HTTP codes and unknown hosts.
                    var message = application.applicationContext.getString(
                        R.string.general_unknown_error,
                        t.message
                    )
                    if (t is HttpException) {
                        // 401 maps to a bad-key message and 403 to a suspended-account message.
                        // Any other code keeps the generic text.
                        when (t.code()) {
                            HTTP_UNAUTHORIZED -> {
                                message =
                                    application.applicationContext.getString(R.string.api_bad_key_error)
                            }
                            HTTP_FORBIDDEN -> {
                                message =
                                    application.applicationContext.getString(R.string.api_suspended_account_error)
                            }
                            HTTP_BAD_REQUEST -> {
                                // For a 400 response, the error body is read as JSON and its
                                // "message" field is shown. A body that is not JSON or has no
                                // message keeps the generic message.
                                try {
                                    val jObjError =
                                        JSONObject(t.response()?.errorBody()?.string())
                                    val errorMessage = jObjError.getString("message")
                                    message =
                                        application.applicationContext.getString(
                                            R.string.api_cannot_create_phone_error,
                                            errorMessage
                                        )
                                } catch (jsonException: JSONException) {
                                }
                            }
                        }
                    } else if (t is UnknownHostException) {
                        // A host that cannot be resolved gets a cannot-contact-server message that
                        // includes the server address.
                        message =
                            application.applicationContext.getString(
                                R.string.api_cannot_contact_server_error,
                                "https://app.smsgateway.example"
                            )
                    }
                    // Every caught throwable ends here, so each failure inside the coroutine shows
                    // an error.
                    showError(message)
                    Timber.d("Error : $message type : ${t::class.simpleName}")
                }
            }
        } catch (t: Throwable) {
            // Reached only by failures before the coroutine starts, such as the blank-name check.
            Timber.d("Error : ${t.message} type : ${t::class.simpleName}")
            showError(t.message.toString())
        }
    }

    private fun showError(message: String) {
        errorText.value = message
        errorTextIsVisible.value = true
    }

    private fun hideError() {
        errorTextIsVisible.value = false
    }
}
