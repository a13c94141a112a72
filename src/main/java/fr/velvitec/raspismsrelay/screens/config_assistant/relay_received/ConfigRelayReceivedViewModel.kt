package fr.velvitec.raspismsrelay.screens.config_assistant.relay_received

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import fr.velvitec.raspismsrelay.R
import fr.velvitec.raspismsrelay.VelviTecRelayApplication
import kotlinx.coroutines.launch
import timber.log.Timber

class ConfigRelayReceivedViewModel(application: VelviTecRelayApplication) : AndroidViewModel(application) {

    // Application that allow to have access to the repositories
    val application: VelviTecRelayApplication = application

    // Event to launch navigation to the finish screen
    val eventNavigateFinish = MutableLiveData(false)

    // The user choice for relay received SMS
    val relayReceivedSms = MutableLiveData(false)

    // The user choice for relay inbound calls
    val relayInboundCall = MutableLiveData(false)

    /**
     * Saves the two choices only when either one differs from the stored configuration, then moves
     * on to the finish screen. A missing configuration or any failure is only logged, and no
     * navigation happens.
     */
    fun onValidate() {

        Timber.d("Start onValidate")
        // This catch only covers starting the coroutine. Failures inside it are handled by the
        // inner try.
        try {
            // Use of coroutines for the database queries
            viewModelScope.launch {
                try {
                    // Recover the current configuration
                    val configuration = application.configurationRepository.get()

                    // Check if the configuration have been created
                    if (configuration != null) {

                        // Test if the value of the database have already been set
                        if (relayReceivedSms.value != configuration.relay_received_sms ||
                            relayInboundCall.value != configuration.relay_inbound_call
                        ) {

                            Timber.d("Update conf to pass relay_received_sms to ${relayReceivedSms.value}")
                            configuration.relay_received_sms = relayReceivedSms.value!!
                            configuration.relay_inbound_call = relayInboundCall.value!!
                            // Update the configuration in the database
                            application.configurationRepository.update(configuration)

                        } else Timber.d("No need to update conf, relay_received_sms already to ${relayReceivedSms.value}")
                        // Launch transition to the next fragment
                        navigateFinish()

                    } else throw Exception(application.applicationContext.getString(R.string.general_no_conf_error))
                } catch (th: Throwable) {
                    // The formatted message is only logged and never shown to the user.
                    val error = application.applicationContext.getString(
                        R.string.general_unknown_error,
                        th.message
                    )
                    Timber.d("Error : $error type : ${th::class.simpleName}")
                }
            }
        } catch(th: Throwable) {
            Timber.d("Error : ${th.message} : ${th::class.simpleName}")
        }
    }

    // Launch transition to the next fragment
    fun navigateFinish() {
        // Runs inside viewModelScope, which uses the main dispatcher, so setting the value
        // directly is allowed.
        eventNavigateFinish.value = true
    }

    fun navigateFinishDone() {
        eventNavigateFinish.value = false
    }
}
