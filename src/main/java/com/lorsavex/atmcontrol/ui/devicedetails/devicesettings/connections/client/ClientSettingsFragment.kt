/*
 * Lets the user edit one numbered client's connection settings: main host and port, reserve host
 * and port, two switches, the interface and the protocol. A Kodein factory takes the client number
 * from the navigation arguments and creates a view model scoped to this fragment. Each row opens a
 * dialog whose save callback calls the matching view model setter. Settings are saved only when
 * the view is destroyed, which needs `_viewModel` to have been set in `onCreateView` first.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.connections.client

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.lorsavex.atmcontrol.R
import com.lorsavex.atmcontrol.databinding.FragmentClientSettingsBinding
import com.lorsavex.atmcontrol.ui.base.BaseFragment
import com.lorsavex.atmcontrol.ui.choicedialog.AlertDialogBase
import com.lorsavex.atmcontrol.ui.choicedialog.AlertDialogBuilder
import com.lorsavex.atmcontrol.ui.choicedialog.ChoiceDialog
import com.lorsavex.atmcontrol.ui.choicedialog.MessageDialogBuilder
import com.lorsavex.atmcontrol.ui.devicedetails.DeviceDetailsActivity
import com.lorsavex.atmcontrol.util.logging.Logger
import com.lorsavex.atmcontrol.util.ui.setSafeOnClickListener
import org.kodein.di.generic.factory

class ClientSettingsFragment : BaseFragment() {

    /**
     * A Kodein factory keyed by client number. The provider calls it only when no view model
     * exists yet for this fragment.
     */
    private val viewModelFactory: (Int) -> ClientSettingsViewModelFactory by factory()
    private lateinit var _viewModel: ClientSettingsViewModel

    private val args by navArgs<ClientSettingsFragmentArgs>()

    override fun onDestroyView() {
        super.onDestroyView()
        // This runs on every view teardown, including plain navigation away. It would throw if
        // `onCreateView` had not assigned `_viewModel`.
        _viewModel.saveSettings()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logger.log("ClientSettingsFragment: onCreateView()")
        // The owner is this fragment, not its view, so the same view model survives view
        // recreation and keeps unsaved edits.
        _viewModel = ViewModelProvider(
            this,
            viewModelFactory(args.clientNumber)
        ).get(ClientSettingsViewModel::class.java)

        val binding =
            DataBindingUtil.inflate<FragmentClientSettingsBinding>(
                inflater,
                R.layout.fragment_client_settings,
                container,
                false
            )

        // Using the view lifecycle stops bound LiveData from updating the layout after
        // `onDestroyView`.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.client = _viewModel

        (activity as DeviceDetailsActivity).setToolbarTitle(
            getString(R.string.title_client_settings, args.clientNumber)
        )

        // Options are enabled only so that `onPrepareOptionsMenu` can clear them, which leaves
        // this screen with no menu items from the activity.
        setHasOptionsMenu(true)

        bindListeners(binding)

        return binding.root
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.clear()
    }

    private fun bindListeners(binding: FragmentClientSettingsBinding) {
        // region First item ---------------------------------------------------------------------
        binding.linearMainHost.setSafeOnClickListener {
            val builder = AlertDialogBuilder(requireContext()).apply {
                setTextInput()
                setSingleLine()
                setValue(_viewModel.mainHost.value)
                setHint(getString(R.string.hint_client_host))
                setTitle(getString(R.string.title_main_host))
                setSaveListener { value -> _viewModel.setMainHost(value) }
            }
            builder.build().show()
        }

        binding.linearMainPort.setSafeOnClickListener {
            val builder = AlertDialogBuilder(requireContext()).apply {
                // The range 0 to 65535 covers every valid TCP/UDP port number, and the hint shows
                // "0" when the field is empty.
                setRange(0, 65535)
                setCurrentValue(_viewModel.mainPort.value)
                setHint("0")
                setTitle(getString(R.string.title_main_port))
                setSaveListener { value -> _viewModel.setMainPort(value) }
            }
            builder.build().show()
        }
        // endregion

        // region Second item --------------------------------------------------------------------
        binding.advancedLayout.setOnClickListener {
            // Tapping the whole row toggles the switch, which fires the listener below, so both
            // ways of changing it reach the view model through one path.
            binding.keepAliveSwitch.toggle()
        }

        // The keep-alive switch drives `setReserveEnabled`, and the reserve host and port rows are
        // edited independently of it here.
        binding.keepAliveSwitch.setOnCheckedChangeListener { _, isChecked ->
            _viewModel.setReserveEnabled(isChecked)
        }

        binding.linearReserveHost.setSafeOnClickListener {
            val builder = AlertDialogBuilder(requireContext()).apply {
                setTextInput()
                setSingleLine()
                setValue(_viewModel.reserveHost.value)
                setHint(getString(R.string.hint_client_host))
                setTitle(getString(R.string.title_reserve_host))
                setSaveListener { value -> _viewModel.setReserveHost(value) }
            }
            builder.build().show()
        }

        binding.linearReservePort.setSafeOnClickListener {
            val builder = AlertDialogBuilder(requireContext()).apply {
                setRange(0, 65535)
                setCurrentValue(_viewModel.reservePort.value)
                setHint("0")
                setTitle(getString(R.string.title_reserve_port))
                setSaveListener { value -> _viewModel.setReservePort(value) }
            }
            builder.build().show()
        }
        // endregion

        // region Third item ---------------------------------------------------------------------
        binding.clientLayout.setOnClickListener {
            // As with the row above, tapping the row only toggles the switch, and the change
            // listener then calls `setEncapsulationEnabled`.
            binding.autoConnectSwitch.toggle()
        }

        binding.autoConnectSwitch.setOnCheckedChangeListener { _, isChecked ->
            _viewModel.setEncapsulationEnabled(isChecked)
        }

        binding.linearInterface.setSafeOnClickListener {
            // When the current interface value is the string "2", the user gets a message with an
            // OK button that does nothing, so the interface cannot be changed here. Any other
            // value, including null, opens the single-choice list.
            val builder: AlertDialogBase = if (_viewModel.interfaceLive.value == "2") {
                MessageDialogBuilder(requireContext()).apply {
                    setTitle(getString(R.string.title_client_interface))
                    setMessage(getString(R.string.msg_port_parallel_mode_enabled))
                    setPositiveText(getString(android.R.string.ok))
                    setPositiveAction { }
                }
            } else {
                ChoiceDialog(ContextThemeWrapper(requireContext(), R.style.AlertDialogCustom)).apply {
                    setTitle(getString(R.string.title_client_interface))
                    // The choice list is built from both enum constants, and the interface text
                    // view from the layout is passed in alongside them.
                    showSingleChoice(InterfaceType.values(), binding.textInterface)
                    setSaveListener { _viewModel.setInterface(it) }
                }
            }
            builder.build().show()
        }

        binding.linearProtocol.setSafeOnClickListener {
            val builder =
                ChoiceDialog(ContextThemeWrapper(requireContext(), R.style.AlertDialogCustom)).apply {
                    setTitle(getString(R.string.title_client_protocol))
                    showSingleChoice(ProtocolType.values(), binding.textProtocol)
                    setSaveListener { _viewModel.setProtocol(it) }
                }
            builder.build().show()
        }
        // endregion
    }

    /**
     * `toString` returns the string-resource id as decimal digits, not the label text, so any code
     * that shows these constants as text gets that number.
     */
    enum class InterfaceType(val labelRes: Int) {
        RS485(R.string.rs485),
        RS232(R.string.rs232);

        override fun toString(): String {
            return labelRes.toString()
        }
    }

    /**
     * This works like `InterfaceType`: each constant's `toString` gives its resource id as digits,
     * and the three constants fill the protocol choice list.
     */
    enum class ProtocolType(val labelRes: Int) {
        WITHOUT(R.string.connection_protocol_without),
        IRZ(R.string.connection_protocol_irz),
        USER(R.string.connection_protocol_user);

        override fun toString(): String {
            return labelRes.toString()
        }
    }
}
