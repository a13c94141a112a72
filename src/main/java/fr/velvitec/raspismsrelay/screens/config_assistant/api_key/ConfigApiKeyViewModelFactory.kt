/*
 * Lets a ViewModelProvider build ConfigApiKeyViewModel with the application as its argument;
 * asking for any other class throws IllegalArgumentException.
 */
package fr.velvitec.raspismsrelay.screens.config_assistant.api_key

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.velvitec.raspismsrelay.VelviTecRelayApplication

class ConfigApiKeyViewModelFactory(
    private val application: VelviTecRelayApplication
) : ViewModelProvider.Factory {

    @Suppress("unchecked_cast")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A supertype such as ViewModel also passes this test, and the cast still holds.
        if (modelClass.isAssignableFrom(ConfigApiKeyViewModel::class.java)) {
            return ConfigApiKeyViewModel(application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
