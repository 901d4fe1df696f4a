/*
 * Zero-argument function used to initialize the scanner's lazy adapter; each invoke asks the
 * platform for its default Bluetooth adapter, null without Bluetooth hardware.
 */
package com.lorsavex.atmcontrol.bluetooth;

import android.bluetooth.BluetoothAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DefaultAdapterProvider extends Lambda<BluetoothAdapter> implements Function0<BluetoothAdapter> {

    public static final DefaultAdapterProvider INSTANCE = new DefaultAdapterProvider();

    DefaultAdapterProvider() {
        super(0);
    }

    @Override
    public final BluetoothAdapter invoke() {
        return BluetoothAdapter.getDefaultAdapter();
    }
}
