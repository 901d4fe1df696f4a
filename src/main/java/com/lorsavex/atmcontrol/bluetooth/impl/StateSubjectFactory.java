/*
 * Gives BluetoothService's lazy state field a shared factory that creates a new PublishSubject of
 * connection states on invoke(); the lazy field invokes it only once, so all subscribers share
 * that subject.
 */
package com.lorsavex.atmcontrol.bluetooth.impl;

import com.lorsavex.atmcontrol.util.enums.ConnectionState;

import io.reactivex.subjects.PublishSubject;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class StateSubjectFactory extends Lambda<PublishSubject<ConnectionState>> implements Function0<PublishSubject<ConnectionState>> {
    public static final StateSubjectFactory INSTANCE = new StateSubjectFactory();

    StateSubjectFactory() {
        super(0);
    }

    @Override
    public final PublishSubject<ConnectionState> invoke() {
        return PublishSubject.create();
    }
}
