package com.lorsavex.atmcontrol.ui.devicedetails.devicestatus;

import org.kodein.di.TypeReference;

/**
 * Нужен для делегирования фабрики ViewModel классу Fragment
 */
public final class ViewModelFactoryToken extends TypeReference<DeviceStatusViewModelFactory> {
}
