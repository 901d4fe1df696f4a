/*
 * Holds two ordinal-to-case tables, one for ConnectionError and one for ConnectAttemptState, both
 * filled once in the static initializer. A switch can then look up a constant's case number by its
 * ordinal instead of comparing constants.
 */
package com.lorsavex.atmcontrol.ui.devicedetails;

import com.lorsavex.atmcontrol.util.enums.ConnectionError;
import com.lorsavex.atmcontrol.util.enums.ConnectAttemptState;

/**
 * Ordinal lookup tables for switches over {@link ConnectionError} and {@link ConnectAttemptState}.
 */
public final class DeviceStatusSwitchMaps {
   /**
    * CONNECTION_LOST, FAILED_TO_CONNECT, DEVICE_NOT_CONNECTED and WRONG_PASSWORD map to 1 through
    * 4. Any other ConnectionError ordinal stays 0.
    */
   public static final int[] $SwitchMap$com$lorsavex$atmcontrol$util$connection$ConnectionError = new int[ConnectionError.values().length];
   /**
    * Allocated inside the static block. It is filled with the same numbers as
    * ConnectionStateSwitchMap's table: CONNECTED 1, CONNECTING 2, CONNECTING_TIMED_OUT 3.
    */
   public static final int[] $SwitchMap$com$lorsavex$atmcontrol$util$connection$ConnectionState;

   static {
      $SwitchMap$com$lorsavex$atmcontrol$util$connection$ConnectionError[ConnectionError.CONNECTION_LOST.ordinal()] = 1;
      $SwitchMap$com$lorsavex$atmcontrol$util$connection$ConnectionError[ConnectionError.FAILED_TO_CONNECT.ordinal()] = 2;
      $SwitchMap$com$lorsavex$atmcontrol$util$connection$ConnectionError[ConnectionError.DEVICE_NOT_CONNECTED.ordinal()] = 3;
      $SwitchMap$com$lorsavex$atmcontrol$util$connection$ConnectionError[ConnectionError.WRONG_PASSWORD.ordinal()] = 4;
      $SwitchMap$com$lorsavex$atmcontrol$util$connection$ConnectionState = new int[ConnectAttemptState.values().length];
      $SwitchMap$com$lorsavex$atmcontrol$util$connection$ConnectionState[ConnectAttemptState.CONNECTED.ordinal()] = 1;
      $SwitchMap$com$lorsavex$atmcontrol$util$connection$ConnectionState[ConnectAttemptState.CONNECTING.ordinal()] = 2;
      $SwitchMap$com$lorsavex$atmcontrol$util$connection$ConnectionState[ConnectAttemptState.CONNECTING_TIMED_OUT.ordinal()] = 3;
   }
}
