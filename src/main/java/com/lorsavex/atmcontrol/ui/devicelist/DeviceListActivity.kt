/*
 * Shows the stored devices in a list where rows can be dragged to reorder or swiped to delete
 * (with an undo snackbar), and sends taps to device details, help or the device search screen.
 * onCreate binds the layout, gets the view model from the injected factory, attaches the adapter
 * and touch helper, then observes the view model, whose device list drives both the adapter and
 * the empty state. onStart calls viewModel.clearCsqTable() and, unless an update was declined
 * earlier, asks the Play Core update manager for an immediate update. onResume and the install
 * listener show a snackbar once an update has downloaded. Results from the details screen and the
 * update flow come back through onActivityResult, told apart by the two request codes.
 */
package com.lorsavex.atmcontrol.ui.devicelist

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.OnSuccessListener
import com.lorsavex.atmcontrol.R
import com.lorsavex.atmcontrol.data.local.db.device.Device
import com.lorsavex.atmcontrol.databinding.DeviceListBinding
import com.lorsavex.atmcontrol.ui.ButtonSlideAnimator
import com.lorsavex.atmcontrol.ui.base.BaseActivity
import com.lorsavex.atmcontrol.ui.choicedialog.MessageDialogBuilder
import com.lorsavex.atmcontrol.ui.devicedetails.DeviceDetailsActivity
import com.lorsavex.atmcontrol.ui.help.HelpActivity
import com.lorsavex.atmcontrol.ui.searchdevice.SearchDeviceActivity
import com.lorsavex.atmcontrol.util.Flags
import com.lorsavex.atmcontrol.util.NoSwipeBehavior
import com.lorsavex.atmcontrol.util.enums.DeviceModel
import com.lorsavex.atmcontrol.util.logging.Logger
import com.lorsavex.atmcontrol.util.ui.setSafeOnClickListener
import com.lorsavex.atmcontrol.util.ui.setupActionBar
import org.kodein.di.generic.instance
import java.util.Collections

class DeviceListActivity : BaseActivity() {

    companion object {
        /**
         * Request codes that onActivityResult uses to tell the update flow's result apart from the
         * details screen's result.
         */
        private const val REQUEST_APP_UPDATE = 11
        private const val REQUEST_DEVICE_DETAILS = 10
    }

    /**
     * Resolved lazily by Kodein through instance(), then passed to ViewModelProvider in onCreate.
     */
    private val viewModelFactory: DeviceListViewModelFactory by instance()

    private lateinit var viewModel: DeviceListViewModel
    private lateinit var binding: DeviceListBinding
    /**
     * Only showDeletedSnackbar assigns this, so onStop dismisses the delete snackbar but never the
     * update snackbar.
     */
    private var snackbar: Snackbar? = null

    /**
     * Created in onCreate, before onStart, onResume and onDestroy use it.
     */
    private lateinit var appUpdateManager: AppUpdateManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Logger.info("DeviceListActivity: onCreate()")
        appUpdateManager = AppUpdateManagerFactory.create(this)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_device_list)
        viewModel = ViewModelProvider(this, viewModelFactory)
            .get(DeviceListViewModel::class.java)

        // ToolbarConfigurer hides the up button and title and shows the logo icon instead.
        setupActionBar(this, binding.toolbar, ToolbarConfigurer)

        // Build adapter
        val adapter = DeviceListAdapter(DeviceSelectListener())

        with(binding.deviceList) {
            this.adapter = adapter

            // Swipe-to-delete functionality and move functionality
            val itemTouchHelper = createItemTouchHelper(adapter)
            itemTouchHelper.attachToRecyclerView(this)

            addOnScrollListener(ButtonSlideAnimator.createAnimator(binding.buttonAddDevice))
        }

        observeViewModel(binding, adapter)
    }

    private fun createItemTouchHelper(adapter: DeviceListAdapter): ItemTouchHelper {
        return ItemTouchHelper(object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                // Rows drag only vertically and swipe in either horizontal direction.
                val dragFlags =
                    ItemTouchHelper.UP or
                            ItemTouchHelper.DOWN
                val swipeFlags =
                    ItemTouchHelper.START or
                            ItemTouchHelper.END
                return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags)
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Swaps the two items' id fields as well as their positions, so ids stay tied to
                // positions. For example, A (id 5) at 0 dragged onto B (id 7) at 1 gives B with id
                // 5 at 0 and A with id 7 at 1.
                val list = adapter.currentList.toMutableList()
                val itemId = list[target.adapterPosition].id
                list[target.adapterPosition].id = list[viewHolder.adapterPosition].id
                list[viewHolder.adapterPosition].id = itemId
                Collections.swap(list, viewHolder.adapterPosition, target.adapterPosition)
                adapter.submitList(list)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // The Device is read before deletion so the undo action can insert the same object
                // again.
                val item = adapter.currentList[viewHolder.adapterPosition]
                viewModel.deleteDevice(item)
                showDeletedSnackbar(item)
            }

            // Runs when a drag or swipe ends; the whole current list, with ids already renumbered
            // by onMove, goes to insertDevices in one call.
            override fun clearView(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ) {
                super.clearView(recyclerView, viewHolder)
                viewModel.insertDevices(adapter.currentList)
            }
        })
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, including returns from the details and search screens.
        viewModel.clearCsqTable()

        // The flag is set in onActivityResult when the update flow ends without RESULT_OK, so the
        // user is not prompted again on later starts.
        if (!Flags.updateDeclined) {
            val appUpdateInfoTask = appUpdateManager.appUpdateInfo
            val listener = OnSuccessListener<AppUpdateInfo> { appUpdateInfo ->
                Logger.info("appUpdateInfo.availableVersionCode(): ${appUpdateInfo.availableVersionCode()}")
                Logger.info("appUpdateInfo.updateAvailability(): ${appUpdateInfo.updateAvailability()}")
                // Only an available update that allows the IMMEDIATE type starts the flow; other
                // cases do nothing.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                ) {
                    // Registered before the flow starts so a DOWNLOADED state reaches the
                    // snackbar; it is removed in onDestroy.
                    appUpdateManager.registerListener(installStateListener)
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.IMMEDIATE,
                        this,
                        REQUEST_APP_UPDATE
                    )
                }
            }
            appUpdateInfoTask.addOnSuccessListener(listener)
        }
    }

    override fun onResume() {
        super.onResume()

        // Checks again on each resume, so a download that finished while the activity was in the
        // background still shows the apply snackbar.
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        val listener = OnSuccessListener<AppUpdateInfo> { appUpdateInfo ->
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                showUpdateReadySnackbar()
            }
        }
        appUpdateInfoTask.addOnSuccessListener(listener)
    }

    override fun onStop() {
        super.onStop()
        snackbar?.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        appUpdateManager.unregisterListener(installStateListener)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_device_list, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_device_list_help -> {
                val intent = Intent(this, HelpActivity::class.java)
                startActivity(intent)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A details result is handled only when it carries data; a missing DEVICE_ADDRESS extra
        // throws at the !! below.
        if (requestCode == REQUEST_DEVICE_DETAILS && data != null) {
            val deviceAddress = data.getStringExtra("DEVICE_ADDRESS")
            viewModel.clearDeviceBasicInfo(deviceAddress!!)
        } else if (requestCode == REQUEST_APP_UPDATE) {
            // Any result other than RESULT_OK, including a cancel, counts as declining the update.
            if (resultCode == Activity.RESULT_OK) {
                    // If the request is cancelled, the result will be RESULT_CANCELED.
                val toastText = getString(R.string.msg_app_update_download_started)
                Toast.makeText(this, toastText, Toast.LENGTH_SHORT).show()
            } else {
                Flags.updateDeclined = true
            }
        }
    }

    private fun observeViewModel(binding: DeviceListBinding, adapter: DeviceListAdapter) {
        viewModel.bluetoothSupported.observe(this, Observer {
            // Without Bluetooth the screen shows a long toast and closes itself.
            if (!it) {
                val toastText = getString(R.string.msg_bluetooth_not_available)
                // finish() runs right after the toast is shown, so the message stays visible after
                // the screen closes.
                Toast.makeText(this, toastText, Toast.LENGTH_LONG).show()
                finish()
            }
        })
        viewModel.devices.observe(this, DeviceListObserver(binding, adapter))

        // The location check is built once here and reused on every tap of the add button.
        val addDeviceClick = AddDeviceClick(LocationCheck())
        binding.buttonAddDevice.setSafeOnClickListener(addDeviceClick)
    }

    private fun onDeviceSelected(device: Device) {
        // On Android versions below 4.3 (JELLY_BEAN_MR2), a name containing the ATM31 or ATM41
        // model name opens a dialog instead of the details screen.
        if ((device.name.contains(DeviceModel.ATM31.modelName) || device.name.contains(DeviceModel.ATM41.modelName)) && Build.VERSION.SDK_INT< Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            showUnsupportedModelDialog()
        }
        else
        {
            openDeviceDetails(device)
        }

    }

    private fun openDeviceDetails(device: Device) {
        val intent = Intent(this, DeviceDetailsActivity::class.java)
        // The details screen receives the name and address; the address comes back under the same
        // DEVICE_ADDRESS key in onActivityResult.
        intent.putExtra("DEVICE_NAME", device.name)
        intent.putExtra("DEVICE_ADDRESS", device.btAddress)
        startActivityForResult(intent, REQUEST_DEVICE_DETAILS)
    }

    @SuppressLint("WrongConstant")
    private fun showDeletedSnackbar(device: Device) {
        // Created as LENGTH_INDEFINITE and then given an 8000 ms duration in apply; the custom
        // value is why WrongConstant is suppressed.
        snackbar = Snackbar.make(
            binding.coordinatorLayout,
            getString(R.string.snack_bar_deleted_device_text),
            Snackbar.LENGTH_INDEFINITE
        ).apply {
            setAction(
                getString(R.string.snack_bar_button_undo_action_text),
                View.OnClickListener {
                    // Undo puts the swiped Device back through insertDevice, which updates the
                    // list through the devices LiveData.
                    viewModel.insertDevice(device)
                })
            duration = 8000  //8 seconds
            // Make it non-swipeable
            setBehavior(NoSwipeBehavior())
        }
        // From Lollipop on, the snackbar shows at once; on older versions it is posted to show 100
        // ms later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            snackbar?.show()
        } else {
            android.os.Handler().postDelayed({
                snackbar?.show()
            }, 100)
        }
    }

    /**
     * Kept as a single instance so onDestroy can unregister the same object that onStart
     * registered.
     */
    private val installStateListener = object : InstallStateUpdatedListener {
        override fun onStateUpdate(state: InstallState) {
            Logger.debug("InstallStateUpdatedListener state: $state")
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                showUpdateReadySnackbar()
            }
        }
    }

    private fun showUpdateReadySnackbar() {
        // Kept in a local variable rather than the field, so it stays on screen until the user
        // applies the update.
        val snackbar = Snackbar.make(
            binding.coordinatorLayout,
            getString(R.string.msg_app_update_downloaded),
            Snackbar.LENGTH_INDEFINITE
        ).apply {
            setAction(getString(R.string.button_apply_app_update),
                View.OnClickListener {
                    // Hands control to the update manager, which installs the downloaded update.
                    appUpdateManager.completeUpdate()
                })
        }
        snackbar.show()
    }

    private fun showUnsupportedModelDialog() {
        MessageDialogBuilder(this)
            .apply {
                setTitle(getString(R.string.title_device_model_not_supported))
                setMessage(getString(R.string.msg_device_model_not_supported))
                setPositiveButton(getString(android.R.string.ok))
                // The confirm button only closes the dialog.
                setOnConfirm(NoOpAction)
            }.build()
            .show()
    }

    /**
     * Adapts the adapter's (Device) -> Unit callback to onDeviceSelected in the outer activity.
     */
    private inner class DeviceSelectListener : (Device) -> Unit {
        override fun invoke(device: Device) {
            this@DeviceListActivity.onDeviceSelected(device)
        }
    }

    // Shows the empty state and passes the devices to the adapter
    private class DeviceListObserver(
        private val binding: DeviceListBinding,
        private val adapter: DeviceListAdapter
    ) : Observer<List<Device>> {
        override fun onChanged(list: List<Device>?) {
            // A null list and an empty list both set hasDevices to false.
            binding.hasDevices = !list.isNullOrEmpty()
            adapter.submitList(list)
        }
    }

    private object NoOpAction : () -> Unit {
        override fun invoke() {
        }
    }

    /**
     * Returns true only when the GPS provider is enabled. Otherwise it shows a dialog that can
     * open location settings and returns false, so the user must tap the add button again after
     * enabling location.
     */
    private inner class LocationCheck : () -> Boolean {
        override fun invoke(): Boolean {
            val locationManager: LocationManager =
                getSystemService(Context.LOCATION_SERVICE) as LocationManager
            var res = true
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // The dialog cannot be dismissed by touching outside it; the user must choose yes
                // or no.
                val builder: AlertDialog.Builder = AlertDialog.Builder(this@DeviceListActivity)
                builder.setMessage(R.string.msg_location_access)
                    .setCancelable(false)
                    .setPositiveButton(
                        android.R.string.yes,
                        DialogInterface.OnClickListener { di, i ->
                            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                        })
                    .setNegativeButton(
                        android.R.string.no,
                        CancelClickListener
                    )

                val alert: AlertDialog = builder.create()
                alert.show()
                res = false
            }
            return res
        }
    }

    private object CancelClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, id: Int) {
            // The dialog is null-checked before it is cancelled.
            dialog?.cancel()
        }
    }

    private inner class AddDeviceClick(
        private val locationCheck: LocationCheck
    ) : (View) -> Unit {
        override fun invoke(v: View) {
            // Below Android 10 (Q) the search screen opens directly; from Q on, the short-circuit
            // runs the location check and opens search only if it returns true.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || locationCheck()) {
                val intent: Intent = Intent(this@DeviceListActivity, SearchDeviceActivity::class.java)
                startActivity(intent)
            }
        }
    }

    private object ToolbarConfigurer : (ActionBar) -> Unit {
        override fun invoke(actionBar: ActionBar) {
            // No up arrow is shown on this screen.
            actionBar.setDisplayHomeAsUpEnabled(false)
            actionBar.setIcon(R.drawable.ic_logo_as)
            actionBar.setDisplayShowTitleEnabled(false)
        }
    }
}
