package fr.velvitec.raspismsrelay.screens.config_assistant.finish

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
import fr.velvitec.raspismsrelay.databinding.ConfigFinishFragmentBinding

/**
 * Fragment class for a "finish" stuff
 */
class ConfigFinishFragment : Fragment() {

    private lateinit var viewModel: ConfigFinishViewModel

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
        val binding = DataBindingUtil.inflate<ConfigFinishFragmentBinding>(
            inflater, R.layout.config_finish_fragment, container, false
        )

        // Binds the layout's LiveData to the view's lifecycle, so bound views stop updating when
        // the view is destroyed even if the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner

        // Create an instance of the ViewModel Factory.
        val application = requireNotNull(this.activity).application
        // Throws ClassCastException if the application is any other class; the factory needs this
        // exact type.
        val velviTecApplication = application as VelviTecRelayApplication
        val viewModelFactory = ConfigFinishViewModelFactory(velviTecApplication)

        // Get a reference to the ViewModel associated with this fragment.
        val viewModel = ViewModelProvider(
            this, viewModelFactory
        ).get(ConfigFinishViewModel::class.java)

        binding.viewModel = viewModel

        // When the user ask to go to home, navigate
        viewModel.eventNavigateHome.observe(viewLifecycleOwner) {
            // The flag stays true until reset, so only a true value triggers navigation.
            if (it) {
                findNavController().navigate(
                    ConfigFinishFragmentDirections.actionConfigFinishFragmentToHomeFragment(), null
                )

                // Resetting matters because LiveData replays its last value to new observers; a
                // stored true would navigate again when the view is re-created.
                viewModel.navigateHomeDone()
            }
        }

        return binding.root
    }

}
