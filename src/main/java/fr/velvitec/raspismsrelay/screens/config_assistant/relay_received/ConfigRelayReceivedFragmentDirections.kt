/*
 * Builds the navigation action that leads from the relay choice screen to the finish screen, with
 * no arguments; the private constructor leaves only the companion function.
 */
package fr.velvitec.raspismsrelay.screens.config_assistant.relay_received

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import fr.velvitec.raspismsrelay.R

class ConfigRelayReceivedFragmentDirections private constructor() {
  companion object {
    fun actionConfigRelayReceivedFragmentToConfigFinishFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_configRelayReceivedFragment_to_configFinishFragment)
  }
}
