/*
 * Lets a ViewModelProvider build HomeViewModel with the application as its argument; any other
 * requested class throws IllegalArgumentException.
 */
package fr.velvitec.raspismsrelay.screens.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.velvitec.raspismsrelay.VelviTecRelayApplication

class HomeViewModelFactory(
    private val application: VelviTecRelayApplication
) : ViewModelProvider.Factory {

    @Suppress("unchecked_cast")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A supertype such as ViewModel also passes this test, and the cast still holds.
        if (modelClass.isAssignableFrom(HomeViewModel::class.java)) {
            return HomeViewModel(application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
