/*
 * Builds the navigation action that leads from the connect screen to the API key screen; the
 * action carries no arguments.
 */
package fr.velvitec.raspismsrelay.screens.config_assistant.connect

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import fr.velvitec.raspismsrelay.R

class ConfigConnectFragmentDirections private constructor() {
  companion object {
    fun actionConfigConnectToConfigApiKeyFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_configConnect_to_configApiKeyFragment)
  }
}
