package com.lorsavex.atmcontrol.bluetooth.atm31;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.lorsavex.atmcontrol.util.enums.ConnectionState;

import io.reactivex.subjects.PublishSubject;

import kotlin.jvm.internal.Intrinsics;

/**
 * Заглушка системы работы с Bluetooth BLE.
 */
public final class Atm31BtServiceStub implements Atm31BtService {

    public Atm31BtServiceStub(Context context) {
        // The stub checks its arguments but keeps no state. Nothing here connects, sends or
        // publishes.
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void stop() { }

    @Override
    public void start(BluetoothDevice bluetoothDevice) {
        Intrinsics.checkNotNullParameter(bluetoothDevice, "bluetoothDevice");
    }

    @Override
    public void setLoggingEnabled(boolean enabled) { }

    @Override
    public boolean isStarted() {
        // This is always false because the stub never connects.
        return false;
    }

    @Override
    public void write(byte[] data) {
        Intrinsics.checkNotNullParameter(data, "data");
    }

    @Override
    public PublishSubject<String> getData() {
        // Each call returns a new object from PublishSubject.create(). The stub keeps no reference
        // to it, so nothing is ever published on it.
        return PublishSubject.create();
    }

    @Override
    public PublishSubject<ConnectionState> getStateStream() {
        return PublishSubject.create();
    }
}
