/*
 * Checks, with the server's host unreachable, that submitting a key on the API key screen shows
 * api_cannot_contact_server_error filled with the server's address. The test navigates straight to
 * configApiKeyFragment; the error text is polled because it appears only after the failed request
 * returns.
 */
package fr.velvitec.raspismsrelay

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import org.junit.Test

/** Run by surefire's offline execution, where the server's host name does not resolve. */
class SetupAssistantOfflineTest : AppTest() {

    @Test
    fun aServerThatCannotBeReachedIsSaid() {
        val activity = launch()
        activity.nav().navigate(R.id.configApiKeyFragment)
        idle()
        activity.requireViewById<EditText>(R.id.edit_text_phone_name).setText(TestServer.KEY)
        activity.requireViewById<Button>(R.id.confirm_button).performClick()
        val message = activity.getString(R.string.api_cannot_contact_server_error, "https://app.sms-gateway.example")
        waitUntil { activity.requireViewById<TextView>(R.id.textview_error).text.toString() == message }
    }
}
