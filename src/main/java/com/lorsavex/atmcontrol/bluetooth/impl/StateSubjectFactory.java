package com.lorsavex.atmcontrol.bluetooth.impl;

import com.lorsavex.atmcontrol.util.enums.ConnectionState;

import m.z.d.l_2;

/**
 * Its single instance supplies the value held by stateSubject, which receives every setState
 * change.
 */
final class StateSubjectFactory extends l_2<k.a.z.b<ConnectionState>> implements m.z.c.a<k.a.z.b<ConnectionState>> {
    public static final StateSubjectFactory INSTANCE = new StateSubjectFactory();

    StateSubjectFactory() {
        super(0);
    }

    @Override
    public final k.a.z.b<ConnectionState> e() {
        return k.a.z.b.h();
    }
}
