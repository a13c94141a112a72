/*
 * Lets a ViewModelProvider build ConfigRelayReceivedViewModel with the application passed in; a
 * request for any other class throws IllegalArgumentException.
 */
package fr.velvitec.raspismsrelay.screens.config_assistant.relay_received

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.velvitec.raspismsrelay.VelviTecRelayApplication

class ConfigRelayReceivedViewModelFactory(
    private val application: VelviTecRelayApplication
) : ViewModelProvider.Factory {

    @Suppress("unchecked_cast")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A supertype such as ViewModel also passes this test, and the cast below still holds.
        if (modelClass.isAssignableFrom(ConfigRelayReceivedViewModel::class.java)) {
            return ConfigRelayReceivedViewModel(application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
