package com.lorsavex.atmcontrol.ui.devicedetails.devicestatus;

import p.a.a.c0;

/**
 * Нужен для делегирования фабрики ViewModel классу Fragment
 */
public final class ViewModelFactoryToken extends c0<DeviceStatusViewModelFactory> {
}
