/*
 * A stateless Kotlin () -> Unit written in Java, so Kotlin APIs that take a callback can be handed
 * one that does nothing.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.interfaces;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Callback that does nothing; super(0) gives the zero arity that Function0 expects.
 */
final class InterfacesSettingsNoOpAction extends Lambda<Unit> implements Function0<Unit> {
    public static final InterfacesSettingsNoOpAction INSTANCE = new InterfacesSettingsNoOpAction();

    InterfacesSettingsNoOpAction() {
        super(0);
    }

    @Override
    public Unit invoke() {
        // invoke returns Unit.INSTANCE because Kotlin callers expect that object rather than a
        // Java void.
        run();
        return Unit.INSTANCE;
    }

    public final void run ( ) {
    }
}
