package com.lorsavex.atmcontrol.ui.devicedetails.devicesettings.connections;

import org.kodein.di.TypeReference;

/**
 * Ссылка на тип фабрики ViewModel
 */
public final class ViewModelTypeRef extends TypeReference<ConnectionsSettingsViewModelFactory> {
}
