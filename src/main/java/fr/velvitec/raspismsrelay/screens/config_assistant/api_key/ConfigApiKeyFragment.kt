/*
 * Builds the API key setup screen. It inflates a data-bound layout and binds it to a view model
 * created through a factory that is given the application. It watches a navigation flag, which
 * moves to phone creation with the entered key and is reset at once. It also watches an error flag
 * that shows or hides the error text.
 */
package fr.velvitec.raspismsrelay.screens.config_assistant.api_key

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
import fr.velvitec.raspismsrelay.databinding.ConfigApiKeyFragmentBinding

class ConfigApiKeyFragment : Fragment() {

    private lateinit var viewModel: ConfigApiKeyViewModel

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val binding: ConfigApiKeyFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.config_api_key_fragment, container, false)
        // Using the view's lifecycle lets bound LiveData expressions refresh the layout while the
        // view exists.
        binding.lifecycleOwner = viewLifecycleOwner
        val application = requireNotNull(this.activity).application as VelviTecRelayApplication
        val viewModelFactory = ConfigApiKeyViewModelFactory(application)
        viewModel = ViewModelProvider(this, viewModelFactory).get(ConfigApiKeyViewModel::class.java)
        binding.viewModel = viewModel
        viewModel.eventNavigateCreatePhone.observe(viewLifecycleOwner, {
            if (it) {
                // The !! relies on onValidate raising the flag only after the key passed its
                // non-blank check.
                findNavController().navigate(
                    ConfigApiKeyFragmentDirections.actionConfigApiKeyFragmentToConfigCreatePhoneFragment(viewModel.apiKey.value!!))
                // Resetting the flag stops the still-true value from navigating again when the
                // observer re-attaches.
                viewModel.navigateCreatePhoneDone()
            }
        })
        viewModel.errorTextIsVisible.observe(viewLifecycleOwner, {
            binding.textviewError.visibility = if (it) View.VISIBLE else View.GONE
        })
        return binding.root
    }

}
