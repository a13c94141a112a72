/*
 * Builds the navigation action from the home screen to the settings screen, with no arguments, for
 * both the menu item and the settings event.
 */
package fr.velvitec.raspismsrelay.screens.home

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import fr.velvitec.raspismsrelay.R

class HomeFragmentDirections private constructor() {
  companion object {
    fun actionHomeFragmentToSettingsFragment2(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_settingsFragment2)
  }
}
