package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.interfaces;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The OK action of the parity messages: like the tree's other NoOpActions, it does nothing.
 */
final class InterfacesSettingsNoOpAction extends Lambda<Unit> implements Function0<Unit> {
    public static final InterfacesSettingsNoOpAction INSTANCE = new InterfacesSettingsNoOpAction();

    InterfacesSettingsNoOpAction() {
        super(0);
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
