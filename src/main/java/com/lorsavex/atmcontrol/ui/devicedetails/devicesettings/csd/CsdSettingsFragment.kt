/*
 * Inflates the CSD layout bound to CsdSettingsViewModel and wires three inputs: the row click
 * toggles the switch, the switch writes the enabled state, and the header opens either a notice or
 * an interface choice. The choice dialog lists the InterfaceType values, and the picked index goes
 * to setCsdMode. The options menu is enabled only so that onPrepareOptionsMenu can clear it.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.csd

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.lorsavex.atmcontrol.R
import com.lorsavex.atmcontrol.databinding.CsdSettingsBinding
import com.lorsavex.atmcontrol.ui.base.BaseFragment
import com.lorsavex.atmcontrol.ui.choicedialog.AlertDialogBase
import com.lorsavex.atmcontrol.ui.choicedialog.ChoiceDialog
import com.lorsavex.atmcontrol.ui.choicedialog.MessageDialogBuilder
import com.lorsavex.atmcontrol.util.logging.Logger
import com.lorsavex.atmcontrol.util.ui.setSafeOnClickListener
import org.kodein.di.generic.instance

/**
 * CSD settings: CSD on or off and the port it uses. The view model stores each change at once.
 */
class CsdSettingsFragment : BaseFragment() {

    private val viewModelFactory: CsdSettingsViewModelFactory by instance()
    private lateinit var viewModel: CsdSettingsViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logger.log("CsdSettingsFragment: onCreateView()")
        viewModel = ViewModelProvider(this, viewModelFactory).get(CsdSettingsViewModel::class.java)

        val binding = DataBindingUtil.inflate<CsdSettingsBinding>(
            inflater, R.layout.fragment_csd_settings, container, false
        )
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        setHasOptionsMenu(true)

        // Clicking the row toggles the switch, which fires the listener below, so both paths store
        // the state the same way.
        binding.switchLayout.setOnClickListener { binding.enableSwitch.toggle() }
        binding.enableSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setCsdEnabled(isChecked)
        }
        binding.headerLayout.setSafeOnClickListener {
            // As for the clients and the server, "2" means the ports work in parallel and the
            // interface cannot be chosen.
            val builder: AlertDialogBase = if (viewModel.csdMode.value == "2") {
                MessageDialogBuilder(requireContext()).apply {
                    setTitle(getString(R.string.title_csd_interface))
                    setMessage(getString(R.string.msg_port_parallel_mode_enabled))
                    setPositiveText(getString(android.R.string.ok))
                    setPositiveAction { }
                }
            } else {
                ChoiceDialog(ContextThemeWrapper(requireContext(), R.style.AlertDialogCustom)).apply {
                    setTitle(getString(R.string.title_csd_interface))
                    showSingleChoice(InterfaceType.values(), binding.statusText)
                    // The saved index is the position in InterfaceType.values(), so RS485 stores
                    // "0" and RS232 stores "1". Reordering the entries would change what the
                    // stored values mean.
                    setSaveListener { viewModel.setCsdMode(it) }
                }
            }
            builder.build().show()
        }
        return binding.root
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Clearing the menu here hides any items the activity or other fragments add while this
        // screen is showing. setHasOptionsMenu(true) above is what makes this callback run.
        menu.clear()
    }

    enum class InterfaceType(val labelRes: Int) {
        RS485(R.string.rs485),
        RS232(R.string.rs232);

        /** ChoiceDialog reads each item's text as a string resource id. */
        override fun toString(): String {
            return labelRes.toString()
        }
    }
}
