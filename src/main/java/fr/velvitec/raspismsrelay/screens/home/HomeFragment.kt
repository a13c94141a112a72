/*
 * Shows the home screen: the relay status with its loader, the list of relayed SMS, and a settings
 * entry in the options menu. A HomeViewModel, built by a factory around the application, exposes
 * LiveData that the observers here turn into visibility changes and list updates. The fragment
 * registers its observers before calling the view model's onCreateView. Settings can be opened
 * either from the menu item or from the view model's navigation event, and the fragment resets
 * that event after navigating.
 */
package fr.velvitec.raspismsrelay.screens.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import fr.velvitec.raspismsrelay.R
import fr.velvitec.raspismsrelay.VelviTecRelayApplication
import fr.velvitec.raspismsrelay.databinding.HomeFragmentBinding

class HomeFragment : Fragment() {

    private lateinit var viewModel: HomeViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding: HomeFragmentBinding = DataBindingUtil.inflate(
            inflater, R.layout.home_fragment, container, false
        )
        binding.lifecycleOwner = this.viewLifecycleOwner
        // Without this call the system would not invoke onCreateOptionsMenu or
        // onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true)

        // Creation of the ViewModel with providing the application to be able to call the repositories
        val application = requireNotNull(this.activity).application as VelviTecRelayApplication
        val viewModelFactory = HomeViewModelFactory(application)
        val viewModel = ViewModelProvider(this, viewModelFactory).get(HomeViewModel::class.java)
        binding.viewModel = viewModel

        // Observer that react when the status button has been visible or hidden
        viewModel.relayStatus.observe(viewLifecycleOwner, { status ->
            binding.buttonMenuStatus.visibility = if (status.showButton) View.VISIBLE else View.GONE
        })

        // Observer to navigate to the settings menu
        viewModel.eventNavigateSettings.observe(viewLifecycleOwner, { navigateSettings ->
            if(navigateSettings){
                this.findNavController().navigate(
                    HomeFragmentDirections.actionHomeFragmentToSettingsFragment2(),
                    null
                )
                // Setting the event back to false stops the retained view model from repeating the
                // navigation when a new view attaches its observer.
                viewModel.navigateSettingsDone()
            }
        })

        // Observer of the state of the loader
        viewModel.statusLoaderIsVisible.observe(viewLifecycleOwner, { isVisible ->
            if (isVisible) {
                // While the status is loading, the loader container takes the place of the status
                // container, and the two are switched together in both branches.
                binding.containerStatusLoader.visibility = View.VISIBLE
                binding.containerStatusStatus.visibility = View.GONE
            } else {
                binding.containerStatusLoader.visibility = View.GONE
                binding.containerStatusStatus.visibility = View.VISIBLE
            }

            // Adapter for the RecyclerView containing the list of relayed sms
            val adapter = SmsAdapter()
            binding.smsList.adapter = adapter
            // This list observer is registered inside the loader observer, so relayed SMS are
            // shown only once statusLoaderIsVisible has emitted a value.
            viewModel.smsRelayedList.observe(viewLifecycleOwner, { list ->
                list?.apply {

                    // Update the adapter with the new list
                    adapter.submitList(this)

                    // Show a texte if there are no relayed SMS
                    if (isEmpty()) {
                        // An empty list hides the RecyclerView and shows the no-SMS text; a null
                        // list skips the apply block and leaves both views as they were.
                        binding.smsList.visibility = View.GONE
                        binding.textViewNoSms.visibility = View.VISIBLE
                    } else {
                        binding.smsList.visibility = View.VISIBLE
                        binding.textViewNoSms.visibility = View.GONE
                    }
                }
            })
        })

        // This runs on every view creation, including after a configuration change, while the same
        // view model instance is kept.
        viewModel.onCreateView()

        return binding.root
    }

    override fun onCreateOptionsMenu(menu : Menu,  inflater : MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The items of R.menu.menu are added to the menu that the superclass call has already
        // handled.
        inflater.inflate(R.menu.menu, menu)
    }

    /**
     * The settings item opens the settings screen and returns true to mark it as handled; any
     * other item falls back to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem):Boolean = when (item.itemId) {
        R.id.settings_menu_item -> {
            this.findNavController().navigate(HomeFragmentDirections.actionHomeFragmentToSettingsFragment2())
            true
        }
        else -> super.onOptionsItemSelected(item)
    }
}
