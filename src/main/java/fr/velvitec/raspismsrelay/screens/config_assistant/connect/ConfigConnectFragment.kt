/*
 * Shows the connect step of the setup assistant and moves to the API key screen when its view
 * model raises a navigation event. The layout is inflated with data binding and given the view
 * model, so its expressions can call it. The fragment then watches the event flag, navigates once
 * it turns true and clears it again.
 */
package fr.velvitec.raspismsrelay.screens.config_assistant.connect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import fr.velvitec.raspismsrelay.R
import fr.velvitec.raspismsrelay.VelviTecRelayApplication
import fr.velvitec.raspismsrelay.databinding.ConfigConnectFragmentBinding

class ConfigConnectFragment : Fragment() {
    private lateinit var viewModel: ConfigConnectViewModel

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<ConfigConnectFragmentBinding>(
                inflater,
                R.layout.config_connect_fragment,
                container,
                false
        )

        // Lets the bound layout observe LiveData in its expressions, tied to the view's lifetime
        // so updates stop once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner

        val application = requireNotNull(this.activity).application

        val dataSource = (application as VelviTecRelayApplication)

        val viewModelFactory = ConfigConnectViewModelFactory(dataSource)

        // Scoped to this fragment, so the same instance comes back after a configuration change;
        // the factory is used only when none exists yet.
        val viewModel = ViewModelProvider(
                this, viewModelFactory).get(ConfigConnectViewModel::class.java)

        binding.viewModel = viewModel

        viewModel.eventNavigateApiKey.observe(viewLifecycleOwner, {
            if (it == true) { // Observed state is true.
                findNavController().navigate(
                        R.id.action_configConnect_to_configApiKeyFragment, null
                )
                // Reset state to make sure we only navigate once, even if the device
                // has a configuration change.
                viewModel.navigateApiKeyDone()
            }
        })

        return binding.root
    }
}
