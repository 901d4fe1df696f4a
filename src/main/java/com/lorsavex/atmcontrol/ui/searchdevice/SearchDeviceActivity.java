/*
 * Screen where the user scans for Bluetooth devices, ticks some of them and saves the ticked ones.
 * The view model factory is injected through Kodein, and the view model's live values drive the
 * list, the buttons, the title and a menu icon. Scanning runs as a chain: Bluetooth must be on, or
 * the system enable prompt opens. Fine location must then be granted after a rationale dialog, and
 * only then does discovery start. Refusing either prompt shows a toast and closes the screen, and
 * the enableRequested and scanRequested flags stop the Bluetooth observer from repeating prompts
 * or scans.
 */
package com.lorsavex.atmcontrol.ui.searchdevice;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsavex.atmcontrol.R;
import com.lorsavex.atmcontrol.databinding.DeviceListEmptyBinding;
import com.lorsavex.atmcontrol.ui.ButtonSlideAnimator;
import com.lorsavex.atmcontrol.ui.base.BaseActivity;
import com.lorsavex.atmcontrol.ui.choicedialog.MessageDialogBuilder;
import com.lorsavex.atmcontrol.util.logging.Logger;
import com.lorsavex.atmcontrol.util.ui.ActivityExtKt;
import com.lorsavex.atmcontrol.util.ui.ViewExtKt;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.kodein.di.KodeinAwareKt;
import org.kodein.di.TypeReference;
import org.kodein.di.TypesKt;

public final class SearchDeviceActivity extends BaseActivity {

    /**
     * Kotlin reflection handle for the viewModelFactory property; Kodein's provideDelegate needs a
     * KProperty, and element 0 is the one passed below.
     */
    static final KProperty[] propertyDelegates = {
            Reflection.property1(new PropertyReference1Impl(SearchDeviceActivity.class, "viewModelFactory",
                    "getViewModelFactory()Lcom/lorsavex/atmcontrol/ui/searchdevice/SearchDeviceViewModelFactory;", 0))
    };

    /**
     * The factory is resolved from Kodein lazily, on the first getValue, which happens in
     * onCreate; the token subclass keeps the generic type readable at runtime.
     */
    private final Lazy viewModelFactoryDelegate = KodeinAwareKt
            .Instance(this, TypesKt.TT(new SearchDeviceFactoryToken()), null)
            .provideDelegate(this, propertyDelegates[0]);

    private DeviceListEmptyBinding binding;
    private SearchDeviceViewModel viewModel;

    /**
     * Stays null until onCreateOptionsMenu runs, which is why updateConnectingIcon checks it
     * before each use.
     */
    private MenuItem connectionMenuItem;

    /**
     * True while the system enable-Bluetooth prompt is open; the Bluetooth observer ignores every
     * value until onActivityResult clears it.
     */
    private boolean enableRequested;
    /**
     * Set when the Bluetooth observer starts a scan and cleared when discovery reports finished,
     * so repeated "enabled" values do not start a second scan.
     */
    private boolean scanRequested;

    private SearchDeviceViewModelFactory getViewModelFactory() {
        return (SearchDeviceViewModelFactory) viewModelFactoryDelegate.getValue();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves like back, and true marks the event as handled.
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info("SearchDeviceActivity: onCreate()");

        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_device);
        // ViewModelProvider returns the existing view model after a configuration change; the
        // factory is used only when none exists yet.
        viewModel = new ViewModelProvider(this, getViewModelFactory()).get(SearchDeviceViewModel.class);

        ActivityExtKt.setupActionBar(this, binding.toolbar, ToolbarConfigurer.INSTANCE);
        // A row click inverts the current value of that device's selected flag in the view model.
        DeviceListAdapter deviceListAdapter = new DeviceListAdapter(device -> {
            viewModel.updateDeviceCheckedState(device, !device.getSelected().get());
            return Unit.INSTANCE;
        });
        RecyclerView deviceList = binding.deviceList;
        deviceList.setAdapter(deviceListAdapter);

        // The ButtonSlideAnimator scroll listener moves the add button as the list scrolls.
        deviceList.addOnScrollListener(ButtonSlideAnimator.createAnimator(binding.addButton));
        setupViewModelBindings(deviceListAdapter);
    }


    private void setupViewModelBindings(DeviceListAdapter adapter) {
        // A manual rescan goes through the same permission check as the automatic scan.
        ViewExtKt.setSafeOnClickListener(binding.secondaryButton, view -> {
            ensureLocationPermission();
            return Unit.INSTANCE;
        });
        ViewExtKt.setSafeOnClickListener(binding.addButton, view -> {
            // refreshing mirrors noneSelected, so adding is refused while no device is ticked.
            // Otherwise the ticked devices are stored and the screen closes.
            if (binding.isRefreshing()) {
                toast(R.string.msg_requirement_to_select_device);
            } else {
                viewModel.insertDevices();
                finish();
            }
            return Unit.INSTANCE;
        });

        // LiveData delivers the current value on subscription, so on first start an enabled
        // adapter leads to the permission check and then a scan, while a disabled one opens the
        // enable prompt.
        viewModel.getBluetoothEnabled().observe(this, enabled -> {
            if (enableRequested) return;
            if (enabled) {
                if (!scanRequested) {
                    scanRequested = true;
                    ensureLocationPermission();
                }
            } else {
                requestBluetoothEnable();
            }
        });

        // The empty binding variable gets true when the list has at least one device and false for
        // null or empty; a null or empty list is not submitted, so the adapter keeps its previous
        // rows.
        viewModel.getDeviceList().observe(this, deviceList -> {
            binding.setEmpty(!(deviceList == null || deviceList.isEmpty()));
            if (!(deviceList == null || deviceList.isEmpty())) {
                adapter.submitList(deviceList);
            }
        });

        viewModel.getNoneSelected().observe(this, noneSelected -> binding.setRefreshing(noneSelected));

        // The enabled binding follows discovery completion, and clearing scanRequested lets a
        // later "enabled" value start a fresh scan.
        viewModel.getDiscoveryFinished().observe(this, finished -> {
            binding.setEnabled(finished);
            if (finished) {
                scanRequested = false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_device, menu);
        connectionMenuItem = menu != null ? menu.findItem(R.id.menu_device_connection_state) : null;
        // This observer is registered here and not in onCreate because it updates
        // connectionMenuItem, which exists only after the menu is inflated.
        viewModel.getSearching().observe(this, searching -> {
            binding.setConnected(searching);
            applyConnectingState(searching);
        });
        return true;
    }

    /**
     * While searching, the animated icon and the "in progress" title are shown; otherwise the item
     * is hidden and the idle title returns.
     */
    private void applyConnectingState(boolean it) {
        updateConnectingIcon(it);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(it ? R.string.title_device_searching_in_progress : R.string.title_device_searching);
        }
    }

    /**
     * When connecting, a fresh drawable is loaded, set and started if it is Animatable; when not,
     * the item is only hidden and its last icon stays set.
     */
    private void updateConnectingIcon(boolean connecting) {
        if (connecting) {
            Drawable connectingIcon = AppCompatResources.getDrawable(this, R.drawable.ic_menu_item_device_connecting);
            if (connectionMenuItem != null) {
                connectionMenuItem.setIcon(connectingIcon);
            }
            if (connectingIcon instanceof Animatable) {
                ((Animatable) connectingIcon).start();
            }
        }
        if (connectionMenuItem != null) {
            connectionMenuItem.setVisible(connecting);
        }
    }

    /** PERMISSION ALREADY ENSURED */
    private void startScan() {
        viewModel.startBluetoothDiscovery();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the enable-Bluetooth request is handled here; clearing enableRequested first makes
        // the Bluetooth observer react again, then a refusal closes the screen and acceptance
        // moves on to the permission step.
        if (requestCode == REQUEST_ENABLE_BT) {
            enableRequested = false;
            if (resultCode != RESULT_OK) {
                showBluetoothNotEnabledAndExit();
            } else {
                Logger.debug("onActivityResult");
                ensureLocationPermission();
            }
        }
    }

    @SuppressLint("NewApi")
    private void ensureLocationPermission() {
        // Without permission the rationale dialog comes first, and the scan then starts from
        // onRequestPermissionsResult.
        if (hasLocationPermission()) {
            startScan();
        } else {
            showLocationRationale();
        }
    }

    /**
     * Below Android M permissions are granted at install, so the check short-circuits before
     * checkSelfPermission, which exists only from M; this is why the caller suppresses the NewApi
     * lint.
     */
    private boolean hasLocationPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CODE_ACCESS_FINE_LOCATION) {
            // Exactly one permission is requested, so exactly one granted result is required; an
            // empty result counts as denial, which stops discovery and closes the screen.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Logger.debug("onRequestPermissionsResult");
                startScan();
            } else {
                viewModel.finishBluetoothDiscovery();
                showLocationDeniedAndExit();
            }
        }
    }


    /**
     * The flag is set before the prompt launches, so Bluetooth values that arrive while it is open
     * are ignored.
     */
    private void requestBluetoothEnable() {
        enableRequested = true;
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
    }

    private void showBluetoothNotEnabledAndExit() {
        toast(R.string.msg_bluetooth_not_enabled);
        finish();
    }

    /**
     * The dialog cannot be cancelled, so the only way on is OK, which opens the system permission
     * request.
     */
    private void showLocationRationale() {
        MessageDialogBuilder dialogBuilder = new MessageDialogBuilder(this);
        dialogBuilder.title(getString(R.string.title_access_coarse_location_permission));
        dialogBuilder.description(getString(R.string.msg_access_coarse_location_permission));
        dialogBuilder.positiveButton(getString(android.R.string.ok));
        dialogBuilder.doOnOk(() -> {
            requestLocationPermission();
            return Unit.INSTANCE;
        });
        dialogBuilder.setCancelable(false);
        dialogBuilder.build().show();
    }

    private void showLocationDeniedAndExit() {
        toast(R.string.msg_failed_to_get_access_coarse_location_permission);
        finish();
    }

    private void requestLocationPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                REQUEST_PERMISSION_CODE_ACCESS_FINE_LOCATION);
    }

    /**
     * Shows the message with the long duration.
     */
    private void toast(@StringRes int msgRes) {
        Toast.makeText(this, getString(msgRes), Toast.LENGTH_LONG).show();
    }

    /**
     * Passed to setupActionBar to turn on the up arrow and set the idle search title;
     * applyConnectingState swaps the title later.
     */
    static final class ToolbarConfigurer implements Function1<ActionBar, Unit> {
        static final ToolbarConfigurer INSTANCE = new ToolbarConfigurer();

        @Override
        public Unit invoke(ActionBar actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle(R.string.title_device_searching);
            return Unit.INSTANCE;
        }
    }

    /**
     * Request codes only need to differ from each other, since they route results in
     * onActivityResult and onRequestPermissionsResult.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_PERMISSION_CODE_ACCESS_FINE_LOCATION = 31;

    /**
     * Subclassing TypeReference lets Kodein read the SearchDeviceViewModelFactory type argument at
     * runtime.
     */
    public static final class SearchDeviceFactoryToken extends TypeReference<SearchDeviceViewModelFactory> {}
}
