/*
 * Checks an API key typed on the setup screen by asking the repository to verify it. On success it
 * raises a navigation event, and on failure it sets an error message. Errors go through two
 * LiveData fields, the message and its visibility; showError sets both, and hideError clears only
 * visibility. onValidate hides any old error, rejects a blank key at once, then runs the check in
 * viewModelScope and maps failures to readable strings by HTTP status or exception type. The
 * observer of eventNavigateCreatePhone must call navigateCreatePhoneDone after acting on it.
 */
package fr.velvitec.raspismsrelay.screens.config_assistant.api_key

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import fr.velvitec.raspismsrelay.R
import fr.velvitec.raspismsrelay.VelviTecRelayApplication

import java.net.HttpURLConnection.HTTP_BAD_REQUEST
import java.net.HttpURLConnection.HTTP_FORBIDDEN
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import java.net.UnknownHostException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

import retrofit2.HttpException

import timber.log.Timber

class ConfigApiKeyViewModel(val raspiApplication: VelviTecRelayApplication) : AndroidViewModel(raspiApplication) {

    private var viewModelJob = Job()
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.IO)

    val eventNavigateCreatePhone = MutableLiveData(false)

    val errorText = MutableLiveData<String>(null)
    val errorTextIsVisible = MutableLiveData(false)

    val apiKey = MutableLiveData<String>()

    fun onValidate() {
        Timber.d("Start onValidate")
        try {
            hideError()
            // A null, empty or whitespace-only key throws here, and the outer catch shows its
            // message, so no request is sent.
            if (apiKey.value.isNullOrBlank()) {
                throw Exception(raspiApplication.applicationContext.getString(R.string.config_api_key_no_key_error))
            }
            // viewModelScope runs on the main thread, so the LiveData values in this block can be
            // set directly, and it is cancelled when the view model is cleared.
            viewModelScope.launch {
                try {
                    val ok = raspiApplication.velviTecRepository.checkCredentials(apiKey.value!!)
                    if (ok) {
                        Timber.d("Success : valid api key")
                        navigateCreatePhone()
                    } else {
                        val errorStr = raspiApplication.applicationContext.getString(R.string.api_bad_key_error)
                        showError(errorStr)
                    }
                } catch (e: Throwable) {
                    // Every failure starts with the generic message holding the exception text;
                    // the cases below replace it only when the error is recognised.
                    var errorStr = raspiApplication.applicationContext.getString(
                            R.string.general_unknown_error,
                            e.message)
                    // 401 means a bad key and 403 means a suspended account. For 400, the message
                    // field of the server's JSON error body is shown; a body that is not JSON or
                    // has no message keeps the default message.
                    if (e is HttpException) {
                        when (e.code()) {
                            HTTP_BAD_REQUEST -> {
                                val error = e.response()?.errorBody()?.string()
                                try {
                                    errorStr = raspiApplication.applicationContext.getString(
                                            R.string.api_cannot_create_phone_error,
                                            JSONObject(error).getString("message")
                                    )
                                } catch (jsonException: JSONException) {
                                }
                            }
                            HTTP_UNAUTHORIZED -> {
                                errorStr = raspiApplication.applicationContext.getString(R.string.api_bad_key_error)
                            }
                            HTTP_FORBIDDEN -> {
                                errorStr = raspiApplication.applicationContext.getString(R.string.api_suspended_account_error)
                            }
                        }
                    } else if (e is UnknownHostException) {
                        // A host name that cannot be resolved, for example with no network, is
                        // reported as the server being unreachable.
                        errorStr = raspiApplication.applicationContext.getString(
                                R.string.api_cannot_contact_server_error,
                                "https://app.sms-gateway.example")
                    }
                    showError(errorStr)
                    Timber.d("Error : $errorStr type : ${e::class.simpleName}")
                }
            }
        } catch (e: Throwable) {
            // Only failures thrown before the launch reach here, such as the blank-key check;
            // request errors are handled inside the coroutine.
            showError(e.message.toString())
        }
    }

    fun navigateCreatePhone() {
        eventNavigateCreatePhone.value = true
    }

    fun navigateCreatePhoneDone() {
        // The fragment calls this once it has navigated, so each true value is acted on only once.
        eventNavigateCreatePhone.value = false
    }

    private fun showError(text: String) {
        errorText.value = text
        errorTextIsVisible.value = true
    }

    private fun hideError() {
        errorTextIsVisible.value = false
    }

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }

}
