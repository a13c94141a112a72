/*
 * Provides the navigation action that takes the settings screen back to the configuration home
 * destination.
 */
package fr.velvitec.raspismsrelay.screens.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import fr.velvitec.raspismsrelay.R

class SettingsFragmentDirections private constructor() {
  companion object {
    fun actionSettingsFragmentToConfigHome(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment_to_configHome)
  }
}
