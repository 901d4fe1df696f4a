/*
 * Builds DeviceListViewModel instances for ViewModelProvider from a device repository, a CSQ
 * repository and a Bluetooth scanner. The factory receives these once and keeps them. It hands the
 * same three objects to every view model it creates.
 */
package com.lorsavex.atmcontrol.ui.devicelist;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lorsavex.atmcontrol.bluetooth.BluetoothScanner;
import com.lorsavex.atmcontrol.data.local.db.csq.CsqRepository;
import com.lorsavex.atmcontrol.data.local.db.device.DeviceRepository;

/**
 * Factory for creating {@link DeviceListViewModel} with a constructor that takes a
 * {@link DeviceRepository}, a {@link CsqRepository} and a {@link BluetoothScanner}.
 */
public final class DeviceListViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final DeviceRepository deviceRepository;
    private final CsqRepository csqRepository;
    private final BluetoothScanner bluetoothHelper;

    public DeviceListViewModelFactory(DeviceRepository deviceRepository, CsqRepository csqRepository,
            BluetoothScanner bluetoothHelper) {
        super();
        this.deviceRepository = deviceRepository;
        this.csqRepository = csqRepository;
        this.bluetoothHelper = bluetoothHelper;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is not read; the result is always a new DeviceListViewModel, cast to the
        // requested type.
        return (T) new DeviceListViewModel(deviceRepository, csqRepository, bluetoothHelper);
    }
}
