/*
 * Connects the settings tab's buttons to DeviceSettingsViewModel and turns its LiveData into
 * dialogs. A click does one of three things: it calls a view model action directly, it opens the
 * document picker, or it navigates to a sub-screen. When the picker returns, onActivityResult
 * routes the file by request code to the settings loader or the software loader. observeViewModel
 * forwards loading state and progress to the progress dialog, shows each read, write, update and
 * error outcome in a message dialog, and then asks the view model to reset that outcome.
 * onCreateView must assign the lateinit view model before bindButtons and observeViewModel run,
 * since both use it.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.lorsavex.atmcontrol.R
import com.lorsavex.atmcontrol.databinding.DeviceSettingsBinding
import com.lorsavex.atmcontrol.ui.base.ProgressDialogFragment
import com.lorsavex.atmcontrol.ui.choicedialog.AlertDialogBuilder
import com.lorsavex.atmcontrol.ui.choicedialog.MessageDialogBuilder
import com.lorsavex.atmcontrol.util.enums.UpdateError
import com.lorsavex.atmcontrol.util.logging.Logger
import org.kodein.di.generic.instance

/**
 * The settings tab: reads and writes the device settings, writes a settings file, updates the
 * software from a file or the server, and leads to the SIM, connections, interfaces and CSD
 * screens. Each operation shows the progress dialog and then its result.
 */
class DeviceSettingsFragment : ProgressDialogFragment() {

    /**
     * Kodein resolves this on first access, which is the ViewModelProvider call in onCreateView.
     * The factory is only used when the provider has no DeviceSettingsViewModel for this fragment
     * yet.
     */
    private val viewModelFactory: DeviceSettingsViewModelFactory by instance()
    private lateinit var viewModel: DeviceSettingsViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logger.log("DeviceSettingsFragment: onCreateView()")
        // The view model is scoped to the fragment rather than to its view, so the same instance
        // is reused when the view is destroyed and recreated. That includes any operation still
        // running.
        viewModel = ViewModelProvider(this, viewModelFactory).get(DeviceSettingsViewModel::class.java)
        val binding = DataBindingUtil.inflate<DeviceSettingsBinding>(
            inflater,
            R.layout.fragment_device_settings,
            container,
            false
        )
        // The lifecycle owner lets the binding enable the device buttons while connected.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        bindButtons(binding)
        observeViewModel()
        return binding.root
    }

    private fun bindButtons(binding: DeviceSettingsBinding) {
        binding.buttonWriteSettings.setOnClickListener { viewModel.writeSettingsToDevice() }
        binding.buttonWriteSettingsFromFile.setOnClickListener { pickFile(REQUEST_SETTINGS_FILE) }
        binding.buttonReadSettings.setOnClickListener { viewModel.readSettings() }
        binding.buttonUpdateSoftwareFromFile.setOnClickListener { pickFile(REQUEST_SOFTWARE_FILE) }
        binding.buttonUpdateSoftware.setOnClickListener { viewModel.downloadSoftware() }
        binding.buttonSetDefaultSettings.setOnClickListener { viewModel.setDefaultSettings() }
        binding.buttonWdtSettings.setOnClickListener {
            AlertDialogBuilder(requireContext()).apply {
                // The dialog opens with the current watchdog interval, and the value it saves goes
                // straight back to setWatchdogInterval.
                setValue(viewModel.getWatchdogInterval())
                setTitle(getString(R.string.title_wdt_settings))
                setSaveListener { viewModel.setWatchdogInterval(it) }
            }.build().show()
        }
        binding.buttonSimSettings.setOnClickListener {
            navigate(DeviceSettingsFragmentDirections.toSimSettingsFragment())
        }
        binding.buttonConnectionsSettings.setOnClickListener {
            navigate(DeviceSettingsFragmentDirections.toConnectionsSettingsFragment())
        }
        binding.buttonInterfacesSettings.setOnClickListener {
            navigate(DeviceSettingsFragmentDirections.toInterfacesSettingsFragment())
        }
        binding.buttonCsdSettings.setOnClickListener {
            navigate(DeviceSettingsFragmentDirections.toCsdSettingsFragment())
        }
    }

    private fun navigate(directions: NavDirections) = findNavController().navigate(directions)

    /** Opens the system file picker; the view model checks the file's type by its name. */
    private fun pickFile(requestCode: Int) {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("*/*")
        // The picker's answer comes back to onActivityResult with this request code, which is how
        // a settings file is told apart from a software file.
        startActivityForResult(intent, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // A cancelled pick, or a result without a URI, does nothing. A request code other than the
        // two below also falls through the when without action.
        if (resultCode != Activity.RESULT_OK || uri == null) return
        when (requestCode) {
            REQUEST_SETTINGS_FILE -> viewModel.loadSettingsFile(uri)
            REQUEST_SOFTWARE_FILE -> viewModel.loadSoftwareFile(uri)
        }
    }

    private fun observeViewModel() {
        // These observers use the view's lifecycle owner, so they stop when the view is destroyed.
        // Each onCreateView then adds one fresh set rather than stacking observers on the
        // fragment.
        viewModel.getLoadingState().observe(viewLifecycleOwner, Observer { showProgress(it) })
        viewModel.getProgressLiveData().observe(viewLifecycleOwner, Observer { updateProgress(it) })
        // A null value means there is nothing to show. The result is reset right after its dialog
        // because LiveData hands its latest value to every new observer, which would show it again
        // after the view is recreated.
        viewModel.getReadResult().observe(viewLifecycleOwner, Observer { result ->
            if (result == null) return@Observer
            showSettingsResult(R.string.title_read_settings, result,
                R.string.msg_read_settings_success, R.string.msg_read_settings_failed)
            viewModel.resetReadResult()
        })
        viewModel.getWriteResult().observe(viewLifecycleOwner, Observer { result ->
            if (result == null) return@Observer
            showSettingsResult(R.string.title_write_settings, result,
                R.string.msg_write_settings_success, R.string.msg_write_settings_failed)
            viewModel.resetWriteResult()
        })
        // Only the software update reports through this Boolean event: true selects the success
        // text and false the failure text.
        viewModel.getSuccessEvent().observe(viewLifecycleOwner, Observer { success ->
            if (success == null) return@Observer
            showMessage(R.string.title_update_software, getString(
                if (success) R.string.msg_update_software_success else R.string.msg_update_software_failed))
            viewModel.resetSuccessEvent()
        })
        // Null, or any error outside the three listed, returns before resetErrorEvent, so no
        // dialog is shown and the event is not reset.
        viewModel.getErrorEvent().observe(viewLifecycleOwner, Observer { error ->
            val message = when (error) {
                UpdateError.OPEN_FILE_ERROR -> R.string.msg_open_file_error
                UpdateError.DOWNLOAD_SOFTWARE_ERROR -> R.string.msg_download_software_error
                UpdateError.DOWNLOAD_SOFTWARE_ERROR_NO_INTERNET_CONNECTION -> R.string.msg_no_internet_connection
                else -> return@Observer
            }
            showMessage(R.string.title_error, getString(message))
            viewModel.resetErrorEvent()
        })
    }

    /**
     * result.first picks the success or failure text, and a non-empty result.second is trimmed
     * entry by entry and appended through msg_settings_error_commands. For example, (false, [" A
     * ", "B"]) gives the failure text, a line break, then that string formatted with "A\nB".
     * (true, []) gives the success text alone.
     */
    private fun showSettingsResult(title: Int, result: Pair<Boolean, List<String>>, success: Int, failure: Int) {
        var message = getString(if (result.first) success else failure)
        if (result.second.isNotEmpty()) {
            val commands = result.second.joinToString("\n") { it.trim() }
            message += "\n" + getString(R.string.msg_settings_error_commands, commands)
        }
        showMessage(title, message)
    }

    private fun showMessage(title: Int, message: String) {
        // requireContext throws IllegalStateException once the fragment is detached, so this may
        // only run while it is attached.
        MessageDialogBuilder(requireContext()).apply {
            setTitle(getString(title))
            setMessage(message)
        }.build().show()
    }

    private companion object {
        /**
         * The two codes only need to differ from each other, since onActivityResult matches on
         * them.
         */
        const val REQUEST_SETTINGS_FILE = 1
        const val REQUEST_SOFTWARE_FILE = 2
    }
}
