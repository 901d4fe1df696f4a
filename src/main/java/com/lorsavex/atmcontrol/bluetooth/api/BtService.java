package com.lorsavex.atmcontrol.bluetooth.api;

import android.bluetooth.BluetoothDevice;

import com.lorsavex.atmcontrol.util.enums.ConnectionState;

import k.a.z.d;

/**
 * Connects to one Bluetooth device. Data is written only while the connection is established.
 */
public interface BtService {

    void setLoggingEnabled(boolean enabled);

    d<String> getData();

    d<ConnectionState> getStateStream();

    boolean isStarted();

    void start(BluetoothDevice bluetoothDevice);

    void stop();

    void write(byte[] data);
}
