/*
 * Shows the phone-creation step of the setup assistant, which starts from an API key passed in as
 * a navigation argument. The key is read from the fragment arguments and handed, with the
 * application, to the view model factory, and the layout is bound to the resulting view model. Two
 * observers react to its state: one navigates to the relay-received screen and then clears the
 * event, the other shows or hides the error text.
 */
package fr.velvitec.raspismsrelay.screens.config_assistant.create_phone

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
import fr.velvitec.raspismsrelay.databinding.ConfigCreatePhoneFragmentBinding

class ConfigCreatePhoneFragment : Fragment() {
    private lateinit var viewModel: ConfigCreatePhoneViewModel

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<ConfigCreatePhoneFragmentBinding>(
                inflater,
                R.layout.config_create_phone_fragment,
                container,
                false
        )

        binding.lifecycleOwner = viewLifecycleOwner

        val application = requireNotNull(this.activity).application

        val dataSource = (application as VelviTecRelayApplication)

        // Throws if the fragment was opened without an arguments bundle; fromBundle also throws if
        // the apiKey entry is absent or null.
        val args = ConfigCreatePhoneFragmentArgs.fromBundle(arguments!!)
        val viewModelFactory = ConfigCreatePhoneViewModelFactory(dataSource, args)

        val viewModel = ViewModelProvider(
                this, viewModelFactory).get(ConfigCreatePhoneViewModel::class.java)

        binding.viewModel = viewModel

        viewModel.eventNavigateRelayReceived.observe(viewLifecycleOwner, {
            if (it == true) { // Observed state is true.
                findNavController().navigate(
                        ConfigCreatePhoneFragmentDirections.actionConfigCreatePhoneFragmentToConfigRelayReceivedFragment(),
                        null
                )
                // Reset state to make sure we only navigate once, even if the device
                // has a configuration change.
                viewModel.navigateRelayReceivedDone()
            }
        })

        viewModel.errorTextIsVisible.observe(viewLifecycleOwner, {
            // A null value counts as hidden, and GONE removes the text from the layout so it takes
            // no space.
            val isVisible = it ?: false
            binding.textviewError.visibility = if(isVisible) View.VISIBLE else View.GONE
        })

        return binding.root
    }
}
