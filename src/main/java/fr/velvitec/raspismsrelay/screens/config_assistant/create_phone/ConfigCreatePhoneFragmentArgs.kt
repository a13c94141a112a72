/*
 * Holds the apiKey argument for the phone-creation screen and moves it into and out of a Bundle or
 * a SavedStateHandle under the key "apiKey". The to methods write the key. The from factories read
 * it back and reject a missing or null value with IllegalArgumentException, so a built instance
 * always holds a non-null key.
 */
package fr.velvitec.raspismsrelay.screens.config_assistant.create_phone

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ConfigCreatePhoneFragmentArgs(
  val apiKey: String
) : NavArgs {
  fun toBundle(): Bundle {
    val __result = Bundle()
    __result.putString("apiKey", this.apiKey)
    return __result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val __result = SavedStateHandle()
    __result.set("apiKey", this.apiKey)
    return __result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ConfigCreatePhoneFragmentArgs {
      // Sets the class loader before any read so the bundle can unparcel its contents with this
      // app's classes.
      bundle.setClassLoader(ConfigCreatePhoneFragmentArgs::class.java.classLoader)
      val __apiKey : String?
      if (bundle.containsKey("apiKey")) {
        __apiKey = bundle.getString("apiKey")
        // A key that is present but null gets its own message, separate from the missing-key case
        // below.
        if (__apiKey == null) {
          throw IllegalArgumentException("Argument \"apiKey\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"apiKey\" is missing and does not have an android:defaultValue")
      }
      return ConfigCreatePhoneFragmentArgs(__apiKey)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        ConfigCreatePhoneFragmentArgs {
      val __apiKey : String?
      if (savedStateHandle.contains("apiKey")) {
        __apiKey = savedStateHandle["apiKey"]
        if (__apiKey == null) {
          throw IllegalArgumentException("Argument \"apiKey\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"apiKey\" is missing and does not have an android:defaultValue")
      }
      return ConfigCreatePhoneFragmentArgs(__apiKey)
    }
  }
}
