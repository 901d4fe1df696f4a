package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.sim;

import org.kodein.di.TypeReference;

/**
 * This subclass fixes SimSettingsViewModelFactory as the generic argument so it remains readable at
 * runtime.
 */
public final class ViewModelFactoryProvider extends TypeReference<SimSettingsViewModelFactory> {
}
