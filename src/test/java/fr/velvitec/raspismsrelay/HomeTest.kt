/*
 * Runs the home screen against the test server and checks what it shows: the status for an
 * accepted key, a changed relay token or a refused key, and whether the MMS inbox observer is
 * started or stopped. It also checks the relayed-message list and its empty state. Each test
 * stores its data before launch, then pumps the main looper until the views update.
 */
package fr.velvitec.raspismsrelay

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fr.velvitec.raspismsrelay.database.Direction
import fr.velvitec.raspismsrelay.database.Media
import fr.velvitec.raspismsrelay.database.SmsRelayed
import fr.velvitec.raspismsrelay.database.Status
import fr.velvitec.raspismsrelay.service.MmsInboxObserverService
import fr.velvitec.raspismsrelay.util.getRelayToken
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class HomeTest : AppTest() {

    /**
     * Tests wait for this block to show before they read the status text.
     */
    private fun MainActivity.statusShown(): Boolean =
        requireViewById<View>(R.id.container_status_status).visibility == View.VISIBLE

    @Test
    fun anAcceptedKeyShowsTheRelayOkAndStartsTheMmsWatchWhenRelayingReceivedSms() {
        // getRelayToken gives the app's own token, so the stored token matches and the status is
        // ok.
        storeConfiguration(relayReceivedSms = true, relayToken = runBlocking { getRelayToken(app) })
        val activity = launch()
        waitUntil { activity.statusShown() }
        assertEquals(activity.getString(R.string.home_status_text_ok), activity.requireViewById<TextView>(R.id.home_status_text).text.toString())
        assertEquals(View.GONE, activity.requireViewById<Button>(R.id.button_menu_status).visibility)
        // Relaying received SMS makes the home screen start the MMS observer with its
        // START_SERVICE action.
        val started = shadowOf(app).nextStartedService
        assertEquals(MmsInboxObserverService.START_SERVICE, started.action)
    }

    @Test
    fun anAcceptedKeyWithAStoredTokenThatIsNoLongerTheAppsShowsTheChangedToken() {
        // A token other than the app's own gives the bad relay token status, even with an accepted
        // key.
        storeConfiguration(relayToken = "jeton-perime-atelier")
        val activity = launch()
        waitUntil { activity.statusShown() }
        assertEquals(activity.getString(R.string.home_status_bad_relay_token), activity.requireViewById<TextView>(R.id.home_status_text).text.toString())
    }

    @Test
    fun aRefusedKeyShowsABadKeyAndStopsTheMmsWatchWhenNotRelaying() {
        val configuration = storeConfiguration()
        // The server refuses SUSPENDED_KEY, and relayReceivedSms stays false, so the observer is
        // stopped.
        configuration.velvitec_api_key = TestServer.SUSPENDED_KEY
        runBlocking { app.configurationRepository.update(configuration) }
        val activity = launch()
        waitUntil { activity.statusShown() }
        assertEquals(activity.getString(R.string.home_status_bad_api_key), activity.requireViewById<TextView>(R.id.home_status_text).text.toString())
        assertEquals(View.GONE, activity.requireViewById<Button>(R.id.button_menu_status).visibility)
        assertEquals(MmsInboxObserverService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
    }

    @Test
    fun theLastRelayedMessagesAreListedNewestFirst() {
        storeConfiguration()
        runBlocking {
            // This stores 26 messages one second apart: even i is CLOUD_TO_PHONE and odd i is
            // PHONE_TO_CLOUD, so uid-26 is the newest.
            for (i in 1..26) {
                app.smsRelayedRepository.insert(
                    SmsRelayed("uid-$i", "+33600000001", "+33600000002", "Message $i",
                        if (i % 2 == 0) Direction.CLOUD_TO_PHONE.string else Direction.PHONE_TO_CLOUD.string,
                        at = 1_700_000_000_000 + i * 1000L, status = Status.DELIVERED.string)
                )
            }
            // Two medias on the newest message give it the "+2" count checked below.
            app.mediaRepository.insert(Media("uid-26", "/files/a.jpg"))
            app.mediaRepository.insert(Media("uid-26", "/files/b.jpg"))
        }
        val activity = launch()
        val list = activity.requireViewById<RecyclerView>(R.id.sms_list)
        // 26 are stored but 25 are listed, so the list holds at most 25; childCount > 1 waits
        // until two rows are laid out.
        waitUntil { list.adapter?.itemCount == 25 && list.childCount > 1 }
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.text_view_no_sms).visibility)

        val newest = list.getChildAt(0)
        assertEquals("Message 26", newest.requireViewById<TextView>(R.id.sms_text).text.toString())
        // Message 26 is CLOUD_TO_PHONE, so its row shows the first number, +33600000001, grouped
        // in pairs after the country code, with the "Au : " prefix.
        assertEquals("Au : +33 6 00 00 00 01", newest.requireViewById<TextView>(R.id.sms_number).text.toString())
        assertEquals("+2", newest.requireViewById<TextView>(R.id.sms_nb_media).text.toString())
        assertEquals(View.VISIBLE, newest.requireViewById<View>(R.id.sms_media_icon).visibility)
        val next = list.getChildAt(1)
        // Message 25 is PHONE_TO_CLOUD, so its row shows the second number with the "Du : "
        // prefix.
        assertEquals("Du : +33 6 00 00 00 02", next.requireViewById<TextView>(R.id.sms_number).text.toString())
        assertEquals(View.GONE, next.requireViewById<View>(R.id.sms_nb_media).visibility)
    }

    @Test
    fun withoutRelayedMessagesTheListSaysSo() {
        storeConfiguration()
        val activity = launch()
        // With no messages, the RecyclerView is hidden and the no-message text shows instead.
        waitUntil { activity.requireViewById<View>(R.id.text_view_no_sms).visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.sms_list).visibility)
    }

    @Test
    fun theSettingsMenuItemOpensTheSettings() {
        storeConfiguration()
        val activity = launch()
        // The click is made only once home is the current destination.
        waitUntil { activity.nav().currentDestination?.id == R.id.homeFragment }
        shadowOf(activity).clickMenuItem(R.id.settings_menu_item)
        idle()
        assertEquals(R.id.settingsFragment, activity.nav().currentDestination?.id)
    }
}
