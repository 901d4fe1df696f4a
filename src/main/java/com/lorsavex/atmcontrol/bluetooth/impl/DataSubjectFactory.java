/*
 * Supplies the one shared factory that BluetoothService's lazy data field calls on first access to
 * create the PublishSubject carrying received text chunks to every subscriber.
 */
package com.lorsavex.atmcontrol.bluetooth.impl;

import io.reactivex.subjects.PublishSubject;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DataSubjectFactory extends Lambda<PublishSubject<String>> implements Function0<PublishSubject<String>> {
    public static final DataSubjectFactory INSTANCE = new DataSubjectFactory();

    DataSubjectFactory() {
        super(0);
    }

    @Override
    public final PublishSubject<String> invoke() {
        return PublishSubject.create();
    }
}
