/*
 * Builds the settings screen from a data-bound layout and a SettingsViewModel, then links them
 * through LiveData observers. Configuration updates load the stored suspension bounds into two
 * 24-hour time pickers. One-shot event flags from the view model trigger a log download, a toast,
 * a suspension-period save or navigation, each followed by a matching Done call that resets the
 * flag. Saving copies the picker values back into the configuration before the view model persists
 * it, and the log file destination comes back through onActivityResult.
 */
package fr.velvitec.raspismsrelay.screens.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import fr.velvitec.raspismsrelay.R
import fr.velvitec.raspismsrelay.VelviTecRelayApplication
import fr.velvitec.raspismsrelay.databinding.SettingsFragmentBinding

class SettingsFragment : Fragment() {

    private lateinit var viewModel: SettingsViewModel
    private lateinit var binding: SettingsFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.settings_fragment, container, false
        )
        // Uses the view's lifecycle rather than the fragment's, so layout bindings stop observing
        // when the view is destroyed but the fragment remains.
        binding.setLifecycleOwner(viewLifecycleOwner)

        // requireNotNull throws if the fragment is not attached, and the cast assumes the app runs
        // with VelviTecRelayApplication as its Application class.
        val application = requireNotNull(this.activity).application as VelviTecRelayApplication
        val viewModelFactory = SettingsViewModelFactory(application)

        viewModel = ViewModelProvider(this, viewModelFactory).get(SettingsViewModel::class.java)

        binding.viewModel = viewModel
        binding.timepickerSuspensionStart.setIs24HourView(true)
        binding.timepickerSuspensionEnd.setIs24HourView(true)

        // Suspension period bounds are stored as seconds since midnight
        viewModel.configuration.observe(viewLifecycleOwner, { configuration ->
            configuration?.let {
                configuration.suspension_period_start?.let {
                    // For example, 30600 seconds gives hour 30600 / 3600 = 8 and minute 1800 / 60
                    // = 30, so 08:30.
                    binding.timepickerSuspensionStart.hour = it / 3600
                    binding.timepickerSuspensionStart.minute = it % 3600 / 60
                }
                configuration.suspension_period_end?.let {
                    binding.timepickerSuspensionEnd.hour = it / 3600
                    binding.timepickerSuspensionEnd.minute = it % 3600 / 60
                }
            }
        })

        viewModel.eventDownloadLog.observe(viewLifecycleOwner, {
            if (it) {
                viewModel.downloadLogFileIntent(this)
                // Resetting the flag stops LiveData from redelivering true and starting a second
                // download when the observer is attached again.
                viewModel.updateDownloadLogDone()
            }
        })

        viewModel.eventShowMessage.observe(viewLifecycleOwner, { message ->
            message?.let {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                viewModel.showMessageDone()
            }
        })

        viewModel.eventUpdateSuspensionPeriod.observe(viewLifecycleOwner, {
            if (it) {
                // The value must already be set, because !! throws on null.
                if (viewModel.showSuspensionPeriod.value!!) {
                    // The configuration object is changed in place; if it is null, both
                    // assignments are skipped but updateConfiguration still runs.
                    viewModel.configuration.value?.suspension_period_start =
                        binding.timepickerSuspensionStart.hour * 3600 + binding.timepickerSuspensionStart.minute * 60
                    viewModel.configuration.value?.suspension_period_end =
                        binding.timepickerSuspensionEnd.hour * 3600 + binding.timepickerSuspensionEnd.minute * 60
                } else {
                    viewModel.configuration.value?.suspension_period_start = null
                    viewModel.configuration.value?.suspension_period_end = null
                }
                viewModel.updateConfiguration()
                viewModel.updateSuspensionPeriodDone()
            }
        })

        viewModel.eventNavigateConfigHome.observe(viewLifecycleOwner, {
            if (it) {
                findNavController().navigate(SettingsFragmentDirections.actionSettingsFragmentToConfigHome())
                viewModel.navigateConfigHomeDone()
            }
        })

        return binding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a confirmed result for the log-download request is handled; a cancelled picker or
        // any other request code is ignored.
        if (requestCode == viewModel.DOWNLOAD_LOG_FILE_ACTIVITY_CODE && resultCode == Activity.RESULT_OK) {
            viewModel.writeLogFile(data)
        }
    }

}
