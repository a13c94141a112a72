/*
 * Checks each screen of the setup assistant on its own. A test reaches a screen by navigating to
 * it directly with open(), acts on its views, then asserts the next destination, the error text,
 * or what the test server and the configuration repository hold. The screens chain as home,
 * configConnect, configApiKeyFragment, configCreatePhoneFragment, configRelayReceivedFragment,
 * configFinishFragment, then homeFragment. Steps that wait on the server use waitUntil, while
 * plain navigation only needs idle().
 */
package fr.velvitec.raspismsrelay

import android.Manifest
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.android.material.switchmaterial.SwitchMaterial
import fr.velvitec.raspismsrelay.util.getRelayToken
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SetupAssistantTest : AppTest() {

    private fun MainActivity.destination() = nav().currentDestination?.id

    /**
     * apiKey is passed as the "apiKey" argument only when given, so other screens open with null
     * arguments; idle() lets the navigation finish before views are looked up.
     */
    private fun MainActivity.open(destination: Int, apiKey: String? = null) {
        nav().navigate(destination, apiKey?.let { bundleOf("apiKey" to it) })
        idle()
    }

    private fun MainActivity.error() = requireViewById<TextView>(R.id.textview_error)

    @Test
    fun withoutConfigurationTheConfigureButtonOpensTheConnectScreen() {
        val activity = launch()
        val button = activity.requireViewById<Button>(R.id.config_home_button)
        // With no stored configuration the button becomes visible with the configure label, and by
        // then the loader is gone.
        waitUntil { button.visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.loader).visibility)
        assertEquals(activity.getString(R.string.config_home_button), button.text.toString())
        // Launching requests permissions, SEND_SMS among them, and Robolectric keeps the last
        // request.
        assertTrue(shadowOf(activity).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.SEND_SMS))

        button.performClick()
        idle()
        assertEquals(R.id.configConnect, activity.destination())
    }

    @Test
    fun withAStoredConfigurationTheAppOpensOnTheHomeScreen() {
        storeConfiguration()
        val activity = launch()
        waitUntil { activity.destination() == R.id.homeFragment }
    }

    @Test
    fun connectOpensTheApiKeyScreen() {
        val activity = launch()
        activity.open(R.id.configConnect)
        activity.requireViewById<Button>(R.id.confirm_button).performClick()
        idle()
        assertEquals(R.id.configApiKeyFragment, activity.destination())
    }

    @Test
    fun apiKeysThatTheServerDoesNotAcceptShowWhy() {
        val activity = launch()
        activity.open(R.id.configApiKeyFragment)
        val key = activity.requireViewById<EditText>(R.id.edit_text_phone_name)
        val validate = activity.requireViewById<Button>(R.id.confirm_button)

        validate.performClick()
        waitUntil { activity.error().visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.config_api_key_no_key_error), activity.error().text.toString())

        // Each refusal keeps the key screen open with its reason; the text is polled because it
        // changes from the previous message.
        for ((typed, message) in listOf(
            "unknown-key" to R.string.api_bad_key_error,
            TestServer.SUSPENDED_KEY to R.string.api_suspended_account_error,
        )) {
            key.setText(typed)
            validate.performClick()
            waitUntil { activity.error().text.toString() == activity.getString(message) }
            assertEquals(View.VISIBLE, activity.error().visibility)
            assertEquals(R.id.configApiKeyFragment, activity.destination())
        }

        // A 400 without the server's JSON message shows the general error.
        key.setText(TestServer.KEY)
        serverAnswers("/api/list/phone", 400) {
            validate.performClick()
            waitUntil { activity.error().text.toString() == activity.getString(R.string.general_unknown_error, "HTTP 400 Bad Request") }
        }
    }

    @Test
    fun anAcceptedKeyOpensTheCreatePhoneScreenWithThatKey() {
        val activity = launch()
        activity.open(R.id.configApiKeyFragment)
        activity.requireViewById<EditText>(R.id.edit_text_phone_name).setText(TestServer.KEY)
        activity.requireViewById<Button>(R.id.confirm_button).performClick()
        waitUntil { activity.destination() == R.id.configCreatePhoneFragment }
        assertEquals(TestServer.KEY, activity.nav().currentBackStackEntry?.arguments?.getString("apiKey"))
    }

    @Test
    fun createPhoneRegistersThePhoneAndStoresTheConfiguration() {
        val activity = launch()
        activity.open(R.id.configCreatePhoneFragment, TestServer.KEY)
        val name = activity.requireViewById<EditText>(R.id.edit_text_phone_name)
        val validate = activity.requireViewById<Button>(R.id.confirm_button)
        // The name field starts filled with a suggestion beginning with "Relais ".
        assertTrue(name.text.startsWith("Relais "))

        // A name of only a space counts as no name.
        name.setText(" ")
        validate.performClick()
        waitUntil { activity.error().visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.config_create_phone_no_name_error), activity.error().text.toString())

        name.setText("Relais du bureau")
        validate.performClick()
        waitUntil { activity.destination() == R.id.configRelayReceivedFragment }

        // The server's new phone must carry the relay adapter and the app's relay token as JSON
        // adapter data, and the stored configuration ties together the server's phone id, the key,
        // the token and the name.
        val token = runBlocking { getRelayToken(app) }
        val phone = server.phones.single { it.name == "Relais du bureau" }
        assertEquals("adapters\\VelvitecRelayAdapter", phone.adapter)
        assertEquals("{\"relay_token\":\"$token\"}", phone.adapterData)
        val configuration = runBlocking { app.configurationRepository.get() }!!
        assertEquals(phone.id.toString(), configuration.velvitec_phone_id)
        assertEquals(TestServer.KEY, configuration.velvitec_api_key)
        assertEquals(token, configuration.relay_token)
        assertEquals("Relais du bureau", configuration.relay_name)
    }

    @Test
    fun aPhoneNameTheServerRefusesShowsTheServersMessage() {
        val activity = launch()
        activity.open(R.id.configCreatePhoneFragment, TestServer.KEY)
        // The first attempt registers the name and leads on; the second, from a reopened
        // create-phone screen with the same name, is the one the server refuses.
        for (attempt in 1..2) {
            activity.requireViewById<EditText>(R.id.edit_text_phone_name).setText("Relais en double")
            activity.requireViewById<Button>(R.id.confirm_button).performClick()
            if (attempt == 1) {
                waitUntil { activity.destination() == R.id.configRelayReceivedFragment }
                activity.open(R.id.configCreatePhoneFragment, TestServer.KEY)
            }
        }
        // The server's own refusal text is placed inside api_cannot_create_phone_error.
        val message = activity.getString(R.string.api_cannot_create_phone_error, "A phone named Relais en double already exists.")
        waitUntil { activity.error().text.toString() == message }
        assertEquals(View.VISIBLE, activity.error().visibility)

        // A 400 without the server's JSON message shows the general error.
        serverAnswers("/api/phone", 400) {
            activity.requireViewById<Button>(R.id.confirm_button).performClick()
            waitUntil { activity.error().text.toString() == activity.getString(R.string.general_unknown_error, "HTTP 400 Bad Request") }
        }
    }

    @Test
    fun relayReceivedSavesBothSwitchesThenOpensTheFinishScreen() {
        val activity = launch()
        // The configuration must exist so that the switches can be saved into it and read back
        // with !!. It is stored after launch, unlike
        // withAStoredConfigurationTheAppOpensOnTheHomeScreen, where one stored before launch opens
        // the home screen.
        storeConfiguration()
        activity.open(R.id.configRelayReceivedFragment)
        activity.requireViewById<SwitchMaterial>(R.id.config_switch_relay_received).performClick()
        activity.requireViewById<Button>(R.id.confirm_button).performClick()
        waitUntil { activity.destination() == R.id.configFinishFragment }

        val configuration = runBlocking { app.configurationRepository.get() }!!
        assertTrue(configuration.relay_received_sms)
        // Only the received-SMS switch was clicked, so the inbound-call setting stays false.
        assertFalse(configuration.relay_inbound_call)
    }

    @Test
    fun finishOpensTheHomeScreenWithNoWayBackIntoTheAssistant() {
        val activity = launch()
        activity.open(R.id.configFinishFragment)
        activity.requireViewById<Button>(R.id.confirm_button).performClick()
        idle()
        assertEquals(R.id.homeFragment, activity.destination())
        // With no previous entry, back cannot return into the assistant.
        assertNull(activity.nav().previousBackStackEntry)
    }
}
