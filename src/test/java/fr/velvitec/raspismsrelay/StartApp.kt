/*
 * Runs as a program rather than in the test suite. main() starts a local GatewayServer, passes its
 * address to the app through the server.url system property, and runs start() with JUnitCore so
 * that Robolectric can set up MainActivity and draw it. The process exit code reports whether
 * start() succeeded.
 */
package fr.velvitec.raspismsrelay

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import gateway.GatewayServer
import java.io.File
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start: starts the gateway stand-in on this machine and points the app at it, then
 * launches MainActivity in Robolectric through the manifest, lets it settle, and saves a PNG of
 * the screen it shows to the path in the "screenshot" property.
 * Not a test: surefire's name patterns leave it out; main() runs it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // 100 rounds of idling the main looper with a 20 ms pause give about two seconds for
        // background work to post its results before the screen is drawn.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // Without the property, the file is screen.png in the working directory.
        val file = File(System.getProperty("screenshot", "screen.png"))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen saved to ${file.absolutePath}")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // Port 0 is passed, and the port actually used is read back from server.port after
            // start(). The key set holds the server.key property, or demo-key by default.
            val server = GatewayServer(0, setOf(System.getProperty("server.key", "demo-key")), emptySet(), File("."))
            server.start()
            System.setProperty("server.url", "http://127.0.0.1:${server.port}")
            val result = JUnitCore.runClasses(StartApp::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            server.stop()
            // The server is stopped first; the exit code is 0 only when every test run by
            // JUnitCore passed, and each failure's trace has already gone to standard error.
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
