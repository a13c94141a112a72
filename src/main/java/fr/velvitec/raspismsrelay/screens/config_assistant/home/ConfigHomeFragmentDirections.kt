/*
 * Wraps the configuration home step's two navigation action ids, to the connect step and to the
 * home screen, as NavDirections carrying no arguments.
 */
package fr.velvitec.raspismsrelay.screens.config_assistant.home

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import fr.velvitec.raspismsrelay.R

class ConfigHomeFragmentDirections private constructor() {
  public companion object {
    public fun actionConfigHomeToConfigConnect(): NavDirections = ActionOnlyNavDirections(R.id.action_configHome_to_configConnect)

    public fun actionConfigHomeToHomeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_configHome_to_homeFragment)
  }
}
