/*
 * Lets a ViewModelProvider build ConfigFinishViewModel with the application passed in; any other
 * requested class throws IllegalArgumentException.
 */
package fr.velvitec.raspismsrelay.screens.config_assistant.finish

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.velvitec.raspismsrelay.VelviTecRelayApplication

class ConfigFinishViewModelFactory(
    private val application: VelviTecRelayApplication
) : ViewModelProvider.Factory {

    @Suppress("unchecked_cast")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A supertype such as ViewModel also passes this test, and the cast still holds.
        if (modelClass.isAssignableFrom(ConfigFinishViewModel::class.java)) {
            return ConfigFinishViewModel(application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
