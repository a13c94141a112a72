package fr.velvitec.raspismsrelay.screens.config_assistant.connect

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import fr.velvitec.raspismsrelay.VelviTecRelayApplication

class ConfigConnectViewModel(val raspiApplication: VelviTecRelayApplication) : AndroidViewModel(raspiApplication) {
    /** Set to true when the user asks to go to the API key screen */
    val eventNavigateApiKey = MutableLiveData(false)

    fun navigateApiKey(){
        eventNavigateApiKey.value = true
    }

    /**
     * Must run after navigating; otherwise a re-attached observer receives true again and
     * navigates a second time.
     */
    fun navigateApiKeyDone(){
        eventNavigateApiKey.value = false
    }
}
