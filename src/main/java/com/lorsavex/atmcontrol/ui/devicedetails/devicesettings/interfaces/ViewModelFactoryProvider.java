package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.interfaces;

import p.a.a.c0;

/**
 * Type token used to look up the InterfacesSettingsViewModel factory.
 */
public final class ViewModelFactoryProvider extends c0<InterfacesSettingsViewModelFactory> {
}
