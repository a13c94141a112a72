/*
 * Holds the finish step's one-shot navigation flag: navigateHome raises it, the observing fragment
 * navigates, then navigateHomeDone lowers it.
 */
package fr.velvitec.raspismsrelay.screens.config_assistant.finish

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import fr.velvitec.raspismsrelay.VelviTecRelayApplication

/**
 * Model class for the finish configuration
 */
class ConfigFinishViewModel(val application: VelviTecRelayApplication) :
    AndroidViewModel(application) {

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

    /**
     * Must follow navigation, or a new observer would receive the still-true value and navigate
     * again.
     */
    fun navigateHomeDone() {
        eventNavigateHome.value = false
    }
}
