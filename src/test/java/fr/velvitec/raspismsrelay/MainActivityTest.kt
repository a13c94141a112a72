package fr.velvitec.raspismsrelay

import android.os.Looper
import android.view.View
import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun firstLaunchShowsTheSetupAssistantWithItsConfigureButton() {
        Robolectric.buildActivity(MainActivity::class.java).use { controller ->
            val activity = controller.setup().get()
            val button = activity.requireViewById<Button>(R.id.config_home_button)
            repeat(200) {
                shadowOf(Looper.getMainLooper()).idle()
                if (button.visibility == View.VISIBLE) return@repeat
                Thread.sleep(10)
            }
            assertEquals(View.VISIBLE, button.visibility)
            assertEquals(View.GONE, activity.requireViewById<View>(R.id.loader).visibility)
            assertEquals(activity.getString(R.string.config_home_button), button.text.toString())
        }
    }
}
