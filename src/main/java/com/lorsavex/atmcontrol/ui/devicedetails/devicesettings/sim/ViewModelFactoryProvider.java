package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.sim;

import p.a.a.c0;

/**
 * This subclass fixes SimSettingsFactory as the generic argument so it remains readable at
 * runtime.
 */
public final class ViewModelFactoryProvider extends c0<SimSettingsViewModelFactory> {
}
