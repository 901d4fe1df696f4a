/*
 * Creates the search screen's view model from the application, Bluetooth scanner, device
 * repository and settings stored at construction, so ViewModelProvider can build a view model
 * whose constructor needs arguments.
 */
package com.lorsavex.atmcontrol.ui.searchdevice;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lorsavex.atmcontrol.bluetooth.BluetoothScanner;
import com.lorsavex.atmcontrol.data.local.db.device.DeviceRepository;
import com.lorsavex.atmcontrol.prefs.api.SettingsPrefs;

public final class SearchDeviceViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final Application application;
    private final BluetoothScanner bluetoothHelper;
    private final DeviceRepository deviceRepository;
    private final SettingsPrefs preferences;

    public SearchDeviceViewModelFactory(
            Application application,
            BluetoothScanner bluetoothHelper,
            DeviceRepository deviceRepository,
            SettingsPrefs preferences
    ) {
        super();
        this.application = application;
        this.bluetoothHelper = bluetoothHelper;
        this.deviceRepository = deviceRepository;
        this.preferences = preferences;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // The requested class is not checked: a SearchDeviceViewModel is always built, so this
        // factory serves only that class, and each view model it makes shares the same four
        // dependencies.
        return (T) new SearchDeviceViewModel(
                application,
                bluetoothHelper,
                deviceRepository,
                preferences
        );
    }

}
