package com.lorsavex.atmcontrol.bluetooth.atm31;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.lorsavex.atmcontrol.util.enums.ConnectionState;

import k.a.z.b;

import m.z.d.k_2;

/**
 * Заглушка системы работы с Bluetooth BLE.
 */
public final class Atm31BtServiceStub implements Atm31BtService {

    public Atm31BtServiceStub(Context context) {
        // The stub checks its arguments but keeps no state. Nothing here connects, sends or
        // publishes.
        k_2.c(context, "context");
    }

    @Override
    public void stop() { }

    @Override
    public void start(BluetoothDevice bluetoothDevice) {
        k_2.c(bluetoothDevice, "bluetoothDevice");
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
        k_2.c(data, "data");
    }

    @Override
    public b<String> getData() {
        // Each call returns a new object from b.h(). The stub keeps no reference to it, so nothing
        // is ever published on it.
        b<String> h = b.h();
        k_2.b(h, "PublishSubject.create()");
        return h;
    }

    @Override
    public b<ConnectionState> getStateStream() {
        b<ConnectionState> h = b.h();
        k_2.b(h, "PublishSubject.create()");
        return h;
    }
}
