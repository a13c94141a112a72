/*
 * Drives the settings screen opened by openSettings() through its views and checks each effect in
 * two places: the toast the screen shows, read through ShadowToast, and the configuration read
 * back from app.configurationRepository by stored(). The tests cover showing the stored values,
 * checking an API key with the test server before it is saved, saving relay switches and the
 * suspension period, exporting logs through a document picker, and the reinitialization that
 * clears user data and returns to the setup assistant. The screen finishes its work
 * asynchronously, so each step waits for its toast with waitUntil before asserting.
 */
package fr.velvitec.raspismsrelay

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.TimePicker
import com.google.android.material.switchmaterial.SwitchMaterial
import fr.velvitec.raspismsrelay.util.getRelayToken
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import timber.log.Timber

class SettingsTest : AppTest() {

    /**
     * Blocks on the repository's suspend get, and the !! turns a missing configuration into a
     * NullPointerException rather than a failed assertion.
     */
    private fun stored() = runBlocking { app.configurationRepository.get() }!!

    /**
     * Only the latest toast is polled, so if the previous toast already had the same text this
     * passes at once; that is why ShadowToast.reset() comes before a step that expects a repeated
     * message.
     */
    private fun toastSays(text: String) = waitUntil { ShadowToast.getTextOfLatestToast() == text }

    @Test
    fun theStoredConfigurationIsShown() {
        val activity = openSettings()
        // The expected name and key are those of the configuration the screen starts from, in
        // which both switches below are off.
        assertEquals("Relais test", activity.requireViewById<TextView>(R.id.settings_relay_name).text.toString())
        assertEquals(TestServer.KEY, activity.requireViewById<EditText>(R.id.input_api_key).text.toString())
        assertFalse(activity.requireViewById<SwitchMaterial>(R.id.switch_relay_received_sms).isChecked)
        assertFalse(activity.requireViewById<SwitchMaterial>(R.id.switch_suspension_period).isChecked)
        val token = runBlocking { getRelayToken(app) }
        // The token field is polled rather than asserted once, as it may be filled after the other
        // views.
        waitUntil { activity.requireViewById<TextView>(R.id.settings_relay_token).text.toString() == token }
    }

    @Test
    fun savingTheKeyChecksItWithTheServerFirst() {
        val activity = openSettings()
        val key = activity.requireViewById<EditText>(R.id.input_api_key)
        val save = activity.requireViewById<Button>(R.id.button2)

        // Saving with the stored key unchanged gives the already-up-to-date toast, a known message
        // before the failing cases.
        save.performClick()
        toastSays("Configuration déjà à jour.")
        // Each rejected key (empty, unknown to the server, or a suspended account) shows its own
        // error and leaves the stored key as it was, so nothing is written before the key is
        // accepted.
        for ((typed, message) in listOf(
            "" to activity.getString(R.string.config_api_key_no_key_error),
            "unknown-key" to activity.getString(R.string.api_bad_key_error),
            TestServer.SUSPENDED_KEY to activity.getString(R.string.api_suspended_account_error),
        )) {
            key.setText(typed)
            save.performClick()
            toastSays(message)
            assertEquals(TestServer.KEY, stored().velvitec_api_key)
        }
        // A 400 without the server's JSON message shows the general error.
        key.setText("key-behind-a-proxy")
        // While serverAnswers is active, /api/list/phone answers 400, and the expected toast is
        // general_unknown_error filled with the status line "HTTP 400 Bad Request".
        serverAnswers("/api/list/phone", 400) {
            save.performClick()
            toastSays(activity.getString(R.string.general_unknown_error, "HTTP 400 Bad Request"))
        }
        // Typing the stored key back gives the up-to-date toast again, which shows that none of
        // the failed attempts changed what is stored.
        key.setText(TestServer.KEY)
        save.performClick()
        toastSays("Configuration déjà à jour.")
    }

    @Test
    fun eachRelaySwitchIsSavedAtOnce() {
        val activity = openSettings()
        // A switch is saved on its own click with no save button, and the toast confirms the write
        // before stored() reads it.
        activity.requireViewById<SwitchMaterial>(R.id.switch_relay_received_sms).performClick()
        toastSays("Le relais a été mis à jour.")
        assertTrue(stored().relay_received_sms)
        // The second switch shows the same text, so without this reset toastSays would pass on the
        // first switch's toast before the second write.
        ShadowToast.reset()
        activity.requireViewById<SwitchMaterial>(R.id.switch_relay_inbound_call).performClick()
        toastSays("Le relais a été mis à jour.")
        assertTrue(stored().relay_inbound_call)
    }

    @Test
    fun theSuspensionPeriodIsStoredAsSecondsSinceMidnightOrCleared() {
        val activity = openSettings()
        val period = activity.requireViewById<SwitchMaterial>(R.id.switch_suspension_period)
        val save = activity.requireViewById<Button>(R.id.button_save_suspension)
        // The period starts off, so this click turns it on and the pickers' times are saved.
        period.performClick()
        activity.requireViewById<TimePicker>(R.id.timepicker_suspension_start).apply { hour = 22; minute = 15 }
        activity.requireViewById<TimePicker>(R.id.timepicker_suspension_end).apply { hour = 7; minute = 30 }
        save.performClick()
        toastSays("Le relais a été mis à jour.")
        // 22:15 is 22 × 3600 + 15 × 60 = 80100 seconds after midnight, and 07:30 is 7 × 3600 + 30
        // × 60 = 27000; an end earlier than the start is kept as given.
        assertEquals(80100, stored().suspension_period_start)
        assertEquals(27000, stored().suspension_period_end)

        ShadowToast.reset()
        // Clicking again turns the period off, and saving then stores null for both bounds instead
        // of keeping 80100 and 27000.
        period.performClick()
        save.performClick()
        toastSays("Le relais a été mis à jour.")
        assertNull(stored().suspension_period_start)
        assertNull(stored().suspension_period_end)
    }

    @Test
    fun downloadLogsWritesTheAppsLogNewestFirstIntoTheChosenDocument() {
        val activity = openSettings()
        // Both lines are logged after the screen opens, and the 5 ms pause keeps them from sharing
        // a timestamp, so their newest-first order is fixed.
        Timber.i("first line")
        Thread.sleep(5)
        Timber.w("second line")
        activity.requireViewById<Button>(R.id.button_download_logs).performClick()
        idle()
        // The button only starts the system picker for a new document; the test takes the intent
        // it started and answers it below as the picker would.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.action)

        val document = File.createTempFile("relay", ".log")
        // Timber's lines reach logRepository asynchronously, so the export waits until the later
        // one is stored; otherwise the file could lack it.
        waitUntil { runBlocking { app.logRepository.getAll() }.any { it.text == "second line" } }
        // Answers the picker with RESULT_OK and a file URI to the temporary file, which the
        // activity then writes the log into.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(document)))
        toastSays("Fichier de log téléchargé.")
        val lines = document.readLines()
        assertTrue(lines[0].startsWith("Log file generated at : "))
        val second = lines.indexOfFirst { it.startsWith("[WARN] ") && it.endsWith(" - second line") }
        val first = lines.indexOfFirst { it.startsWith("[INFO] ") && it.endsWith(" - first line") }
        // After the header line, the newer WARN line must come at index 2 or later and before the
        // INFO line; index 1 is not checked. The whole list is the failure message.
        assertTrue("$lines", second in 2 until first)
    }

    @Test
    fun reinitializeAsksForTheBoxThenClearsTheDataAndReturnsToTheAssistant() {
        val activity = openSettings()
        val visited = mutableListOf<Int>()
        // A listener is told the current destination as soon as it is added, so the clear below
        // drops settingsFragment and keeps only destinations reached afterwards.
        activity.nav().addOnDestinationChangedListener { _, destination, _ -> visited.add(destination.id) }
        visited.clear()
        val reinitialize = activity.requireViewById<Button>(R.id.button_reinit)
        // Without the confirmation box ticked, a click only shows the reminder and stays on
        // settingsFragment.
        reinitialize.performClick()
        toastSays("Cochez la case pour confirmer la ré-initialisation du relais.")
        assertEquals(R.id.settingsFragment, activity.nav().currentDestination?.id)

        activity.requireViewById<CheckBox>(R.id.confirm_reinit).performClick()
        reinitialize.performClick()
        toastSays("Le relais a été remis à zéro.")
        val activityManager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Robolectric's ActivityManager shadow records that the app's user data was cleared.
        assertTrue(shadowOf(activityManager).isApplicationUserDataCleared)
        // Robolectric keeps the data that a phone would have cleared, so the assistant's home
        // then finds the configuration: it was shown on the way.
        waitUntil { visited.contains(R.id.configHome) }
    }
}
