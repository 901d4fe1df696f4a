package com.lorsavex.atmcontrol.bluetooth;

import android.bluetooth.BluetoothAdapter;

import m.z.d.l_2;

/**
 * Supplies the system default BluetoothAdapter, which is null on hardware without Bluetooth.
 */
final class DefaultAdapterProvider extends l_2<BluetoothAdapter> implements m.z.c.a<BluetoothAdapter> {

    public static final DefaultAdapterProvider INSTANCE = new DefaultAdapterProvider();

    DefaultAdapterProvider() {
        super(0);
    }

    @Override
    public final BluetoothAdapter e() {
        return BluetoothAdapter.getDefaultAdapter();
    }
}
