package fr.velvitec.raspismsrelay

import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.EditText
import android.telephony.SmsManager
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.work.impl.WorkManagerImpl
import com.sun.net.httpserver.HttpServer
import fr.velvitec.raspismsrelay.database.Configuration
import fr.velvitec.raspismsrelay.database.VelviTecRelayDatabase
import gateway.GatewayServer
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowNetworkCapabilities
import timber.log.Timber

/**
 * The gateway stand-in on this machine, started once for the test run; server.url points the app
 * at it before the app's network code first reads it, unless the run sets it (offline tests).
 */
object TestServer {
    const val KEY = "key-accepted"
    const val SUSPENDED_KEY = "key-of-a-suspended-account"
    val publicFolder = Files.createTempDirectory("public").toFile()
    val server = GatewayServer(0, setOf(KEY), setOf(SUSPENDED_KEY), publicFolder).also {
        it.start()
        if (System.getProperty("server.url") == null) {
            System.setProperty("server.url", "http://127.0.0.1:${it.port}")
        }
    }
}

/**
 * Base of the tests that run the app: each starts from a new application, database and
 * WorkManager, since Robolectric keeps the static singletons of one test for the next.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val server: GatewayServer = TestServer.server
    val app: VelviTecRelayApplication
        get() = RuntimeEnvironment.getApplication() as VelviTecRelayApplication
    private var controller: ActivityController<MainActivity>? = null

    @Before
    fun setUpPhone() {
        // As on a phone, the app runs in the process named after its package; WorkManager runs
        // work in that process only.
        ShadowApplication.setProcessName(app.packageName)
        app.applicationInfo.processName = app.packageName
        // A phone, with its SMS and MMS.
        for (feature in listOf(PackageManager.FEATURE_TELEPHONY, PackageManager.FEATURE_TELEPHONY_MESSAGING)) {
            shadowOf(app.packageManager).setSystemFeature(feature, true)
        }
        // SmsManager.getDefault() asks the system's SMS service, which Robolectric lacks, for the
        // subscription that sends: the phone's one SIM.
        SmsManager::class.java.getDeclaredField("mSubId").apply { isAccessible = true }.setInt(SmsManager.getDefault(), 1)
        shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams()
        shadowOf(SmsManager.getDefault()).clearLastSentMultimediaMessageParams()
        // Its network is up and validated, which WorkManager's network constraint asks for.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        })
        TestServer.server
    }

    @After
    fun resetSingletons() {
        controller?.pause()?.stop()?.destroy()
        Timber.uprootAll()
        VelviTecRelayDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.let {
            (it.get(null) as VelviTecRelayDatabase?)?.close()
            it.set(null, null)
        }
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }

    fun storeConfiguration(relayReceivedSms: Boolean = false, relayInboundCall: Boolean = false, relayToken: String = "relay-token"): Configuration {
        val configuration = Configuration("1", TestServer.KEY, relayToken, "Relais test", relayReceivedSms, relayInboundCall)
        runBlocking { app.configurationRepository.insert(configuration) }
        return configuration
    }

    fun launch(): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        return controller!!.get()
    }

    /** The settings of a stored configuration, once they show it. */
    fun openSettings(): MainActivity {
        val activity = launch()
        storeConfiguration()
        activity.nav().navigate(R.id.settingsFragment)
        waitUntil { activity.requireViewById<EditText>(R.id.input_api_key).text.isNotEmpty() }
        return activity
    }

    /** While block runs, the server answers requests under path with status and no body, as a proxy in front of it may. */
    fun <T> serverAnswers(path: String, status: Int, block: () -> T): T {
        val http = GatewayServer::class.java.getDeclaredField("server").apply { isAccessible = true }.get(server) as HttpServer
        http.createContext(path) { it.sendResponseHeaders(status, -1); it.close() }
        try {
            return block()
        } finally {
            http.removeContext(path)
        }
    }

    fun MainActivity.nav(): NavController = findNavController(R.id.nav_host_fragment)

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until the condition holds, as the app's coroutines finish. */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            idle()
            if (condition()) return
            Thread.sleep(10)
        }
        assertTrue("condition not met in time", condition())
    }
}
