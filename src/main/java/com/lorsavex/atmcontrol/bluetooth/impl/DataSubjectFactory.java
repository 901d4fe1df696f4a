package com.lorsavex.atmcontrol.bluetooth.impl;

import m.z.d.l_2;

/**
 * Its single instance supplies the value held by BluetoothService.dataSubject.
 */
final class DataSubjectFactory extends l_2<k.a.z.b<String>> implements m.z.c.a<k.a.z.b<String>> {
    public static final DataSubjectFactory INSTANCE = new DataSubjectFactory();

    DataSubjectFactory() {
        super(0);
    }

    @Override
    public final k.a.z.b<String> e() {
        return k.a.z.b.h();
    }
}
