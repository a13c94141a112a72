/*
 * Lets a ViewModelProvider build ConfigConnectViewModel around the application; a request for any
 * other class throws IllegalArgumentException.
 */
package fr.velvitec.raspismsrelay.screens.config_assistant.connect

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.velvitec.raspismsrelay.VelviTecRelayApplication

class ConfigConnectViewModelFactory(
    private val application: VelviTecRelayApplication
) : ViewModelProvider.Factory {

    @Suppress("unchecked_cast")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A supertype such as ViewModel also passes this test, and the cast below still holds.
        if (modelClass.isAssignableFrom(ConfigConnectViewModel::class.java)) {
            return ConfigConnectViewModel(application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
