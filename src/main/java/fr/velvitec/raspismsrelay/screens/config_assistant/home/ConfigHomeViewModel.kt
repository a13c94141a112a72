package fr.velvitec.raspismsrelay.screens.config_assistant.home

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import fr.velvitec.raspismsrelay.VelviTecRelayApplication
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Model class for the main home of the configuration
 */
class ConfigHomeViewModel(val application: VelviTecRelayApplication) :
    AndroidViewModel(application) {

    /**
     * Method called when the fragment is created
     */
    fun onCreateView() {
        // Runs each time the fragment creates its view, so the lookup is repeated every time.
        loadConf()
    }

    /**
     * Load from the DB if there is a configuration
     */
    private fun loadConf() {
        // This outer try only covers starting the coroutine; failures inside it reach the inner
        // catch.
        try {
            Timber.d("Call loadConf")
            // viewModelScope runs on the main thread, so LiveData values can be set directly
            // inside it, and the work is cancelled when the ViewModel is cleared.
            viewModelScope.launch {
                try {
                    val configuration = application.configurationRepository.get()
                    if (configuration != null) {
                        navigateHome()
                        Timber.d("Found conf")
                        // Leaves only the coroutine and skips hideLoader, so the loader stays
                        // visible while navigating away.
                        return@launch
                    }

                    hideLoader()

                    Timber.d("No conf")
                } catch (e: Throwable) {
                    // Errors are only logged; the loader stays visible and the button stays
                    // hidden.
                    Timber.d("Error : ${e.message} type : ${e::class.simpleName}")
                }
            }
        } catch (e: Throwable) {
            Timber.d("Error : ${e.message} type : ${e::class.simpleName}")
        }
    }

    /*********************
     *****  NAVIGATE *****
     *********************/

    /**
     * Navigate to the home screen
     */
    val eventNavigateHome = MutableLiveData(false)

    fun navigateHome() {
        eventNavigateHome.value = true
    }

    fun navigateHomeDone() {
        eventNavigateHome.value = false
    }

    /**
     * Navigate to the connect screen
     */
    val eventNavigateConnect = MutableLiveData(false)

    fun navigateConnect() {
        eventNavigateConnect.value = true
    }

    fun navigateConnectDone() {
        eventNavigateConnect.value = false
    }

    /*********************
     ****** ATTRIBUTES ***
     *********************/

    /**
     * The button must be the loader
     */
    val loaderIsVisible = MutableLiveData(true)

    /**
     * Show the loader
     */
    fun showLoader() {
        loaderIsVisible.value = true
    }

    /**
     * Hide the loader
     */
    fun hideLoader() {
        loaderIsVisible.value = false
    }
}
