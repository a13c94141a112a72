/*
 * Builds the argument-free navigation action from the phone-creation screen to the relay-received
 * screen, used by that fragment's navigation observer.
 */
package fr.velvitec.raspismsrelay.screens.config_assistant.create_phone

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import fr.velvitec.raspismsrelay.R

class ConfigCreatePhoneFragmentDirections private constructor() {
  companion object {
    fun actionConfigCreatePhoneFragmentToConfigRelayReceivedFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_configCreatePhoneFragment_to_configRelayReceivedFragment)
  }
}
