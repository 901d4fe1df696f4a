/*
 * Declares the Bluetooth link a caller drives: start it with a device, write bytes, stop it, and
 * observe received text and connection-state changes as streams.
 */
package com.lorsavex.atmcontrol.bluetooth.api;

import android.bluetooth.BluetoothDevice;

import com.lorsavex.atmcontrol.util.enums.ConnectionState;

import io.reactivex.subjects.Subject;

public interface BtService {

    void setLoggingEnabled(boolean enabled);

    Subject<String> getData();

    Subject<ConnectionState> getStateStream();

    boolean isStarted();

    void start(BluetoothDevice bluetoothDevice);

    void stop();

    void write(byte[] data);
}
