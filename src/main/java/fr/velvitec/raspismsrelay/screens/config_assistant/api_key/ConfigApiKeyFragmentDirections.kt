/*
 * Builds the navigation action from the API key screen to phone creation as a NavDirections that
 * carries the action id and the key.
 */
package fr.velvitec.raspismsrelay.screens.config_assistant.api_key

import android.os.Bundle

import androidx.navigation.NavDirections

import fr.velvitec.raspismsrelay.R

class ConfigApiKeyFragmentDirections private constructor() {
  private data class ActionConfigApiKeyFragmentToConfigCreatePhoneFragment(
    val apiKey: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_configApiKeyFragment_to_configCreatePhoneFragment

    override val arguments: Bundle
      get() {
        // Each read of arguments builds a fresh Bundle holding the key under "apiKey".
        val result = Bundle()
        result.putString("apiKey", this.apiKey)
        return result
      }
  }

  companion object {
    fun actionConfigApiKeyFragmentToConfigCreatePhoneFragment(apiKey: String): NavDirections =
        ActionConfigApiKeyFragmentToConfigCreatePhoneFragment(apiKey)
  }
}
