package com.lorsavex.atmcontrol.bluetooth.atm31;

import com.lorsavex.atmcontrol.bluetooth.api.BtService;

/**
 * Интерфейс, обозначающий сервис для работы с Bluetooth BLE.
 *
 * @see Atm31BtServiceImpl
 * @see Atm31BtServiceStub
 */
public interface Atm31BtService extends BtService { }
