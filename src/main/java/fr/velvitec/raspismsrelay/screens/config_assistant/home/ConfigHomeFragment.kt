package fr.velvitec.raspismsrelay.screens.config_assistant.home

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
import fr.velvitec.raspismsrelay.databinding.ConfigHomeFragmentBinding

/**
 * Fragment class for the main home of the configuration
 */
class ConfigHomeFragment : Fragment() {

    /**
     * The "view model" of the fragment
     */
    private lateinit var viewModel: ConfigHomeViewModel

    /**
     * Called to have the fragment instantiate its user interface view.
     * @param inflater (LayoutInflater) The LayoutInflater object that can be used to inflate
     * any views in the fragment,
     * @param container (ViewGroup) This is the parent view that the fragment's
     * UI should be attached to.  The fragment should not add the view itself,
     * but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState (Bundle) he fragment is being re-constructed from
     * a previous saved state as given here.
     * @return Return the View for the fragment's UI
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Get the binding for fragment
        val binding = DataBindingUtil.inflate<ConfigHomeFragmentBinding>(
            inflater,
            R.layout.config_home_fragment, container, false
        )

        // Binds the layout's LiveData to the view's lifecycle rather than the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner

        // Create an instance of the ViewModel Factory.
        val application = requireNotNull(this.activity).application
        // Throws ClassCastException if the application is any other class.
        val velviTecApplication = application as VelviTecRelayApplication
        val viewModelFactory = ConfigHomeViewModelFactory(velviTecApplication)

        // Get a reference to the ViewModel associated with this fragment.
        val viewModel = ViewModelProvider(
            this, viewModelFactory
        ).get(ConfigHomeViewModel::class.java)

        binding.viewModel = viewModel

        // When the loader state change, activate or desactivate the button
        viewModel.loaderIsVisible.observe(this.viewLifecycleOwner) { loaderIsVisible ->
            if (loaderIsVisible) {
                // The loader and the button are never visible together; the button shows only
                // after hideLoader, which runs only when no configuration exists.
                binding.loader.visibility = View.VISIBLE
                binding.configHomeButton.visibility = View.GONE
            } else {
                binding.loader.visibility = View.GONE
                binding.configHomeButton.visibility = View.VISIBLE
            }
        }

        // When the user ask to go to home, navigate
        viewModel.eventNavigateHome.observe(viewLifecycleOwner) {
            if (it) {
                // Navigates by raw action id with no arguments, the same id the generated
                // directions wrap.
                findNavController().navigate(
                    R.id.action_configHome_to_homeFragment, null
                )

                // Resetting prevents the replayed true value from navigating again on a re-created
                // view.
                viewModel.navigateHomeDone()
            }
        }

        // When the user ask to go to link phone, navigate
        viewModel.eventNavigateConnect.observe(viewLifecycleOwner) {
            if (it) {
                findNavController().navigate(
                    R.id.action_configHome_to_configConnect
                )

                // Same reset as above, so the connect screen is not opened twice.
                viewModel.navigateConnectDone()
            }
        }

        // Called after the observers are set up, and on every view creation, so the configuration
        // lookup repeats, for example after rotation.
        viewModel.onCreateView()

        return binding.root
    }
}
