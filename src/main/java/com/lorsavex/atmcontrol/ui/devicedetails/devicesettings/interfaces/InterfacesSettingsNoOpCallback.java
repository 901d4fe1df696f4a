/*
 * Holds only a second reference to the same shared instance, and its private constructor prevents
 * it from being created.
 */
package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.interfaces;

/**
 * The same no-op action, under the name the RS-232 parity message uses.
 */
final class InterfacesSettingsNoOpCallback {
    public static final InterfacesSettingsNoOpAction INSTANCE = InterfacesSettingsNoOpAction.INSTANCE;

    private InterfacesSettingsNoOpCallback() {
    }
}
