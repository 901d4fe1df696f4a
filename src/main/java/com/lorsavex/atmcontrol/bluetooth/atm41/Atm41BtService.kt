package com.lorsavex.atmcontrol.bluetooth.atm41

import com.lorsavex.atmcontrol.bluetooth.api.BtService
import com.lorsavex.atmcontrol.bluetooth.atm31.Atm31BtService

/**
 * Bluetooth LE service for atm41 devices, which speak the same UART service as atm31.
 */
interface Atm41BtService : BtService

/**
 * Runs the given atm31 service (Atm31BtServiceImpl, or Atm31BtServiceStub below API 18) for an
 * atm41 device.
 */
class Atm41BtServiceImpl(service: Atm31BtService) : Atm41BtService, BtService by service
