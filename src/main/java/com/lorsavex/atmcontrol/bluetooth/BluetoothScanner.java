package com.lorsavex.atmcontrol.bluetooth;

import android.bluetooth.BluetoothDevice;

import androidx.lifecycle.LiveData;

import com.lorsavex.atmcontrol.data.local.db.device.DeviceItem;

import io.reactivex.subjects.Subject;

/**
 * Found devices arrive through getDiscoveredDevices. Adapter on/off changes arrive through
 * getEnabledState after startStateMonitoring.
 */
public interface BluetoothScanner {

    boolean isAvailable();

    BluetoothDevice getRemoteDevice2(String deviceAddress);

    void stopDiscovery();

    void startDiscovery2();

    Subject<DeviceItem> getDiscoveredDevices();

    void startStateMonitoring();

    void stopStateMonitoring();

    void cancelDiscovery2();

    LiveData<Boolean> getEnabledState();

}
