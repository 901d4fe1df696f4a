/*
 * Initializer for DisposableViewModel's lazy disposables field; LazyKt.lazy invokes it at most
 * once per view model, so each view model owns a separate container.
 */
package com.lorsavex.atmcontrol.ui.base;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Single shared factory. Every call to invoke() returns a new CompositeDisposable.
 */
final class DisposableFactory extends Lambda<CompositeDisposable> implements Function0<CompositeDisposable> {
    public static final DisposableFactory INSTANCE;

    DisposableFactory() {
        // Arity 0 matches the Function0 interface.
        super(0);
    }

    @Override
    public final CompositeDisposable invoke() {
        return new CompositeDisposable();
    }

    static {
        DisposableFactory instance = new DisposableFactory();
        INSTANCE = instance;
    }
}
