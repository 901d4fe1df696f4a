/*
 * Shared action with no arguments whose body does nothing. The single INSTANCE is created when the
 * class loads and is reused wherever a callback is required but no work should follow.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.connections;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpAction extends Lambda<Unit> implements Function0<Unit> {
    public final void doNothing() {
    }

    @Override
    public Unit invoke() {
        this.doNothing();
        return Unit.INSTANCE;
    }

    NoOpAction() {
        super(0);
    }

    public static final NoOpAction INSTANCE;

    static {
        NoOpAction instance = new NoOpAction();
        INSTANCE = instance;
    }

}
