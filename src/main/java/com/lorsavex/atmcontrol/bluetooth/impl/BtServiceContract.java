/*
 * Marks BtService as the contract BluetoothService implements, adding no members.
 */
package com.lorsavex.atmcontrol.bluetooth.impl;

import com.lorsavex.atmcontrol.bluetooth.api.BtService;

public interface BtServiceContract extends BtService {
}
