/*
 * Builds the device settings view model with its six dependencies: the application, the firmware
 * repository, the Bluetooth scanner and controller, the SIM profile repository and the settings
 * preferences. The constructor only stores them, and each create call passes the same instances to
 * a new view model, so the view models one factory builds share them.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lorsavex.atmcontrol.firmware.FirmwareRepository;
import com.lorsavex.atmcontrol.bluetooth.BluetoothController;
import com.lorsavex.atmcontrol.bluetooth.BluetoothScanner;
import com.lorsavex.atmcontrol.prefs.api.SettingsPrefs;
import com.lorsavex.atmcontrol.data.local.db.simprofile.SimProfileRepository;

public final class DeviceSettingsViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final Application application;
    private final FirmwareRepository fileDataSource;
    private final BluetoothScanner bluetoothHelper;
    private final BluetoothController deviceBluetoothHelper;
    private final SimProfileRepository simProfileRepository;
    private final SettingsPrefs preference;
    public DeviceSettingsViewModelFactory(Application application, FirmwareRepository fileDataSource,
                                          BluetoothScanner bluetoothHelper, BluetoothController deviceBluetoothHelper,
                                          SimProfileRepository simProfileRepository, SettingsPrefs preference) {
        super();
        this.application = application;
        this.fileDataSource = fileDataSource;
        this.bluetoothHelper = bluetoothHelper;
        this.deviceBluetoothHelper = deviceBluetoothHelper;
        this.simProfileRepository = simProfileRepository;
        this.preference = preference;
    }
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is never read, so this always returns a new DeviceSettingsViewModel; the cast
        // to T is unchecked here, and asking for another class surfaces as a ClassCastException
        // where the caller uses the result.
        return (T) new DeviceSettingsViewModel(application, fileDataSource, bluetoothHelper,
                deviceBluetoothHelper, simProfileRepository, preference);
    }
}
