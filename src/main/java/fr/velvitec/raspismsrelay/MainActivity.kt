/*
 * Sets up the screen with data binding and ties the action bar's title and up button to the
 * navigation host's controller. It then checks for Google Play services and asks for the runtime
 * permissions the app still lacks. The same AppBarConfiguration serves both the setup and the up
 * action, so the screens it names stay top-level in each.
 */
package fr.velvitec.raspismsrelay

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import fr.velvitec.raspismsrelay.databinding.ActivityMainBinding
import fr.velvitec.raspismsrelay.util.checkForGooglePlayServices

/**
 * Hosts the navigation graph: the setup assistant first, then the home screen and the settings.
 */
class MainActivity : AppCompatActivity() {

    private lateinit var navController: NavController

    /** The assistant's first screen and the home screen have no way up. */
    private val appBarConfiguration = AppBarConfiguration(setOf(R.id.configHome, R.id.homeFragment))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is not kept, because the activity reads nothing from it.
        DataBindingUtil.setContentView<ActivityMainBinding>(this, R.layout.activity_main)

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // This must be set before onSupportNavigateUp can run, since that method reads the
        // lateinit field.
        navController = navHostFragment.navController
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration)

        checkForGooglePlayServices(this)
        requestMissingPermissions()
    }

    override fun onSupportNavigateUp(): Boolean {
        // On configHome or homeFragment, navigateUp returns false, so the activity's own up
        // handling runs.
        return NavigationUI.navigateUp(navController, appBarConfiguration) || super.onSupportNavigateUp()
    }

    /**
     * The permissions that sending, receiving and relaying need at run time.
     */
    private fun requestMissingPermissions() {
        val permissions = mutableListOf(
            Manifest.permission.SEND_SMS,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_SMS,
            Manifest.permission.RECEIVE_MMS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_PHONE_NUMBERS,
            Manifest.permission.READ_CALL_LOG,
        )
        // POST_NOTIFICATIONS is a runtime permission only from Android 13, which is API 33.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.POST_NOTIFICATIONS)
        }
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
        }
        // Permissions already granted are left out, and with none missing no request is made.
        if (missing.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toTypedArray(), PERMISSIONS_REQUEST_CODE)
        }
    }

    companion object {
        /**
         * Request code that the permission result comes back with.
         */
        const val PERMISSIONS_REQUEST_CODE = 1
    }
}
