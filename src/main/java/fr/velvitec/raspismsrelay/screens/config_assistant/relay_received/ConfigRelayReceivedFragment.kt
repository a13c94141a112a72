/*
 * Shows the assistant screen where the user chooses whether received SMS and inbound calls are
 * relayed. It binds the layout to a ConfigRelayReceivedViewModel built by a factory that is given
 * the application. The fragment watches the view model's finish event. When the event turns true,
 * it navigates to the finish screen and then calls navigateFinishDone to set the flag back to
 * false.
 */
package fr.velvitec.raspismsrelay.screens.config_assistant.relay_received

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
import fr.velvitec.raspismsrelay.databinding.ConfigRelayReceivedFragmentBinding

class ConfigRelayReceivedFragment : Fragment() {

    private lateinit var viewModel: ConfigRelayReceivedViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding: ConfigRelayReceivedFragmentBinding = DataBindingUtil.inflate(
            inflater, R.layout.config_relay_received_fragment, container, false
        )
        // Using the view's lifecycle lets the layout's LiveData bindings update while the view
        // exists and stop once it is destroyed.
        binding.lifecycleOwner = this.viewLifecycleOwner

        // Creation of the ViewModel with providing the application to be able to call the repositories
        val application = requireNotNull(this.activity).application as VelviTecRelayApplication
        val viewModelFactory = ConfigRelayReceivedViewModelFactory(application)
        // ViewModelProvider scoped to this fragment hands back the same view model after the view
        // is recreated, so the user's switches keep their values.
        val viewModel = ViewModelProvider(this, viewModelFactory).get(ConfigRelayReceivedViewModel::class.java)
        binding.viewModel = viewModel

        // Observer to read/write data to the view
        viewModel.eventNavigateFinish.observe(viewLifecycleOwner, { navigateFinish ->
            if (navigateFinish) {
                this.findNavController().navigate(
                    ConfigRelayReceivedFragmentDirections.actionConfigRelayReceivedFragmentToConfigFinishFragment(),
                    null
                )
                // Without this reset the flag stays true, and the navigation would run again when
                // the observer is attached to a recreated view.
                viewModel.navigateFinishDone()
            }
        })

        return binding.root
    }
}
