/*
 * Contract for Bluetooth adapter access: availability, remote-device lookup, paired start/stop
 * calls for discovery (results as an Rx subject) and on/off monitoring (as LiveData).
 */
package com.lorsavex.atmcontrol.bluetooth;

import android.bluetooth.BluetoothDevice;

import androidx.lifecycle.LiveData;

import com.lorsavex.atmcontrol.data.local.db.device.DeviceItem;

import io.reactivex.subjects.Subject;

public interface BluetoothScanner {

    boolean isAvailable();

    BluetoothDevice getRemoteDevice(String deviceAddress);

    void stopDiscovery();

    void startDiscovery();

    Subject<DeviceItem> getDiscoveredDevices();

    void startStateMonitoring();

    void stopStateMonitoring();

    void cancelDiscovery();

    LiveData<Boolean> getEnabledState();

}
