/*
 * Supplies the one navigation action of the finish step, to the home screen, as a NavDirections
 * carrying no arguments.
 */
package fr.velvitec.raspismsrelay.screens.config_assistant.finish

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import fr.velvitec.raspismsrelay.R

class ConfigFinishFragmentDirections private constructor() {
  public companion object {
    public fun actionConfigFinishFragmentToHomeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_configFinishFragment_to_homeFragment)
  }
}
