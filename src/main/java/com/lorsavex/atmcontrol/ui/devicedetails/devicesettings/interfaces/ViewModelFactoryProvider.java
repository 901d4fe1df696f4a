package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.interfaces;

import org.kodein.di.TypeReference;

/**
 * Type token used to look up the InterfacesSettingsViewModel factory.
 */
public final class ViewModelFactoryProvider extends TypeReference<InterfacesSettingsViewModelFactory> {
}
