package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.connections;

import p.a.a.c0;

/**
 * Ссылка на тип фабрики ViewModel
 */
public final class ViewModelTypeRef extends c0<ConnectionsSettingsViewModelFactory> {
}
