/*
 * Opens a device's screen from the name and address in the launching intent, gets a view model
 * through a Kodein factory keyed by that pair, and starts the connection at the end of onCreate.
 * Three LiveData streams drive the screen: the connection state updates the toolbar menu item, an
 * error may prompt for a password, and Bluetooth turning off closes the screen. The menu can be
 * built after the first state arrives, so the state is stored and shown both on each change and
 * when the menu is created. Menu actions edit the description, delete the device or open the user
 * guide.
 */
package com.lorsavex.atmcontrol.ui.devicedetails;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.NavigationUI;

import com.lorsavex.atmcontrol.R;
import com.lorsavex.atmcontrol.databinding.BottomNavBinding;
import com.lorsavex.atmcontrol.ui.base.BaseActivity;
import com.lorsavex.atmcontrol.ui.choicedialog.AlertDialogBuilder;
import com.lorsavex.atmcontrol.util.enums.ConnectAttemptState;
import com.lorsavex.atmcontrol.util.enums.ConnectionError;
import com.lorsavex.atmcontrol.util.logging.Logger;
import com.lorsavex.atmcontrol.util.ui.ActivityExtKt;

import org.kodein.di.KodeinAwareKt;
import org.kodein.di.TypeReference;
import org.kodein.di.TypesKt;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Screen of one saved device: its tabs under a bottom navigation bar, the toolbar with the
 * connection state and the device menu. The view model runs the session with the modem from
 * onCreate until the screen is left. The device address goes back to the list as the result.
 */
public final class DeviceDetailsActivity extends BaseActivity {

    /**
     * Reflection handle for the viewModelFactory property. provideDelegate needs it to bind the
     * lazy below.
     */
    static final KProperty[] propertyDelegates = {
            Reflection.property1(new PropertyReference1Impl(DeviceDetailsActivity.class, "viewModelFactory",
                    "getViewModelFactory()Lkotlin/jvm/functions/Function1;", 0))
    };

    /**
     * Resolved lazily, on the first getViewModelFactory call, as a function from the name and
     * address pair to a DeviceDetailsViewModelFactory. The two type tokens select that binding.
     */
    private final Lazy viewModelFactoryDelegate = KodeinAwareKt
            .Factory(this, TypesKt.TT(new DeviceKeyToken()), TypesKt.TT(new ViewModelFactoryToken()), null)
            .provideDelegate(this, propertyDelegates[0]);

    private BottomNavBinding binding;
    private DeviceDetailsViewModel viewModel;
    private NavController navController;
    private String deviceName;
    private MenuItem connectionMenuItem;
    /**
     * Kept so that showConnectionState can run again when the menu appears after the state has
     * arrived.
     */
    private ConnectAttemptState connectionState;

    @SuppressWarnings("unchecked")
    private Function1<Pair<String, String>, DeviceDetailsViewModelFactory> getViewModelFactory() {
        return (Function1<Pair<String, String>, DeviceDetailsViewModelFactory>) viewModelFactoryDelegate.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info("DeviceDetailsActivity: onCreate()");
        deviceName = getIntent().getStringExtra(DEVICE_NAME);
        String deviceAddress = getIntent().getStringExtra(DEVICE_ADDRESS);
        // The result is set at once, so the list gets the address however the screen is left,
        // including after a delete.
        setResult(RESULT_OK, new Intent().putExtra(DEVICE_ADDRESS, deviceAddress));

        binding = DataBindingUtil.setContentView(this, R.layout.activity_device_details);
        // The view model receives the name and address when it is created, and ViewModelProvider
        // returns the same instance after a configuration change.
        viewModel = new ViewModelProvider(this, getViewModelFactory().invoke(new Pair<>(deviceName, deviceAddress)))
                .get(DeviceDetailsViewModel.class);

        ActivityExtKt.setupActionBar(this, binding.toolbar, actionBar -> {
            actionBar.setDisplayHomeAsUpEnabled(true);
            return Unit.INSTANCE;
        });
        // Requires activity_device_details to hold a NavHostFragment with the id
        // nav_host_fragment, which can only be found after setContentView.
        navController = ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment))
                .getNavController();
        // Links the bottom bar to the graph, so tapping a tab navigates and the selected item
        // follows navigation.
        NavigationUI.setupWithNavController(binding.bottomNavigationView, navController);
        // Sub-screens are titled by their label, the tabs by the device name.
        navController.addOnDestinationChangedListener((controller, destination, arguments) ->
                setToolbarTitle(destination.getLabel() != null ? destination.getLabel().toString() : deviceName));

        viewModel.getDeviceStateLive().observe(this, state -> {
            connectionState = state;
            showConnectionState();
        });
        viewModel.getConnectionErrorLive().observe(this, this::onConnectionError);
        viewModel.getBluetoothEnabledLive().observe(this, enabled -> {
            // The session ends with Bluetooth; DeviceManager has already torn it down.
            if (Boolean.FALSE.equals(enabled)) {
                Toast.makeText(this, R.string.msg_bluetooth_turned_off, Toast.LENGTH_LONG).show();
                finish();
            }
        });
        // The connection starts last, once every observer is in place.
        viewModel.connectToDevice(deviceAddress);
    }

    public void setToolbarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Goes back within the graph. At the start destination, it falls back to the activity's
        // back handling, which leaves the screen.
        if (!navController.navigateUp()) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_device_details, menu);
        connectionMenuItem = menu.findItem(R.id.menu_device_connection_state);
        // The state may have arrived before the menu existed, so it is shown again here.
        showConnectionState();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_edit_device_description) {
            showDescriptionEditor();
        } else if (id == R.id.menu_delete_device) {
            viewModel.deleteDevice();
            // finish is called as soon as deleteDevice returns, and the result set in onCreate
            // still carries the address.
            finish();
        } else if (id == R.id.menu_user_guide) {
            ActivityExtKt.openUserGuide(this);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Before the first state the session is being set up, so it shows as connecting.
     */
    private void showConnectionState() {
        // The observer can call this before the menu exists. In that case onCreateOptionsMenu
        // shows the state later.
        if (connectionMenuItem == null) {
            return;
        }
        int icon;
        int title;
        // Null maps to case 2 (connecting), case 1 is connected, and any other value shows the
        // timed-out title.
        switch (connectionState == null ? 2
                : ConnectionStateSwitchMap.$SwitchMap$com$lorsavex$atmcontrol$util$connection$ConnectionState[connectionState.ordinal()]) {
            case 1:
                icon = R.drawable.ic_menu_item_device_connected;
                title = R.string.title_connection_connected;
                break;
            case 2:
                icon = R.drawable.ic_menu_item_device_connecting;
                title = R.string.title_connection_connecting;
                break;
            default:
                icon = R.drawable.ic_menu_item_device_disconnected;
                title = R.string.title_connection_timed_out;
                break;
        }
        Drawable drawable = AppCompatResources.getDrawable(this, icon);
        connectionMenuItem.setIcon(drawable);
        connectionMenuItem.setTitle(title);
        // Only an animated drawable is started; any other icon is set as it is.
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }

    /**
     * A wrong password asks for the right one, which is saved and sent to log in again.
     */
    private void onConnectionError(ConnectionError error) {
        // Every other error leaves the screen unchanged.
        if (DeviceStatusSwitchMaps.$SwitchMap$com$lorsavex$atmcontrol$util$connection$ConnectionError[error.ordinal()] != 4) {
            return;
        }
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
        // Text input on a single line, so the password skips the number range check.
        dialogBuilder.enableTextInput();
        dialogBuilder.setSingleLine();
        dialogBuilder.setTitle(getString(R.string.title_device_password));
        dialogBuilder.setHint(getString(R.string.hint_device_password));
        dialogBuilder.setOnTextEntered(password -> {
            viewModel.updateDevicePassword(password);
            return Unit.INSTANCE;
        });
        dialogBuilder.build().show();
    }

    private void showDescriptionEditor() {
        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
        dialogBuilder.enableTextInput();
        // Prefilled with the current description and limited to 30 characters. It takes multi-line
        // text because single line is not set.
        dialogBuilder.setText(viewModel.getDeviceDescription());
        dialogBuilder.setHint(getString(R.string.hint_edit_device_description));
        dialogBuilder.setMaxLength(30);
        dialogBuilder.setTitle(getString(R.string.title_edit_device_description));
        dialogBuilder.setOnTextEntered(description -> {
            viewModel.updateDeviceDescription(description);
            return Unit.INSTANCE;
        });
        dialogBuilder.build().show();
    }

    /**
     * Intent extra keys, and the launching intent must carry both. DEVICE_ADDRESS also keys the
     * result intent.
     */
    public static final String DEVICE_NAME = "DEVICE_NAME";
    public static final String DEVICE_ADDRESS = "DEVICE_ADDRESS";

    /** The device's name and address, the argument of the view model factory binding. */
    public static final class DeviceKeyToken extends TypeReference<Pair<String, String>> {}

    /**
     * Type token for the factory's result. Together with DeviceKeyToken, it picks the Kodein
     * binding.
     */
    public static final class ViewModelFactoryToken extends TypeReference<DeviceDetailsViewModelFactory> {}
}
