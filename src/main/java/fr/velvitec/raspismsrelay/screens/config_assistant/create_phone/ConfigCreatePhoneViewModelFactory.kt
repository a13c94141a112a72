/*
 * Builds ConfigCreatePhoneViewModel with the application and navigation arguments its constructor
 * needs, which a no-argument factory cannot supply.
 */
package fr.velvitec.raspismsrelay.screens.config_assistant.create_phone

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.velvitec.raspismsrelay.VelviTecRelayApplication

class ConfigCreatePhoneViewModelFactory(
    private val application: VelviTecRelayApplication,
    private val arguments: ConfigCreatePhoneFragmentArgs
) : ViewModelProvider.Factory {

    @Suppress("unchecked_cast")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Also accepts any supertype of the ViewModel; every other class throws.
        if (modelClass.isAssignableFrom(ConfigCreatePhoneViewModel::class.java)) {
            return ConfigCreatePhoneViewModel(application, arguments) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
