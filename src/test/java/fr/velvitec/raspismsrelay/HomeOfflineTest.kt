/*
 * Checks the home screen when the server can't be reached. It shows the no-network status and its
 * button, and a click on that button stops a service and brings the button back.
 */
package fr.velvitec.raspismsrelay

import android.view.View
import android.widget.Button
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Run by surefire's offline execution, where the server's host name does not resolve. */
class HomeOfflineTest : AppTest() {

    @Test
    fun noNetworkShowsTheOneButtonWhichChecksAgain() {
        storeConfiguration()
        val activity = launch()
        val button = activity.requireViewById<Button>(R.id.button_menu_status)
        waitUntil { button.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.home_status_no_network), activity.requireViewById<TextView>(R.id.home_status_text).text.toString())
        assertEquals(activity.getString(R.string.home_status_no_network_button), button.text.toString())
        // Drains any stop recorded so far, so the wait after the click needs a new one.
        shadowOf(app).nextStoppedService

        // The button hides during the click's work, so the last wait checks that it comes back.
        button.performClick()
        waitUntil { shadowOf(app).nextStoppedService != null }
        waitUntil { button.visibility == View.VISIBLE }
    }
}
