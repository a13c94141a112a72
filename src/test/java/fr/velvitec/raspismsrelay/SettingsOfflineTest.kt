/*
 * Opens the settings, enters another API key and presses save. With the server unreachable, the
 * test waits for the toast that carries the cannot-contact message, formatted with the server's
 * base address.
 */
package fr.velvitec.raspismsrelay

import android.widget.Button
import android.widget.EditText
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** Run by surefire's offline execution, where the server's host name does not resolve. */
class SettingsOfflineTest : AppTest() {

    @Test
    fun savingWhileTheServerCannotBeReachedSaysSo() {
        val activity = openSettings()
        activity.requireViewById<EditText>(R.id.input_api_key).setText("another-key")
        activity.requireViewById<Button>(R.id.button2).performClick()
        val message = activity.getString(R.string.api_cannot_contact_server_error, "https://app.relay-server.example")
        waitUntil { ShadowToast.getTextOfLatestToast() == message }
    }
}
