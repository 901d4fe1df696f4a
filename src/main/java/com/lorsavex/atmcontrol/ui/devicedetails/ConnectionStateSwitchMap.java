/*
 * Maps each ConnectAttemptState ordinal to a small case number for switch statements: CONNECTED
 * gives 1, CONNECTING 2 and CONNECTING_TIMED_OUT 3.
 */
package com.lorsavex.atmcontrol.ui.devicedetails;

import com.lorsavex.atmcontrol.util.enums.ConnectAttemptState;

/**
 * Ordinal lookup table for switches over {@link ConnectAttemptState}.
 */
public final class ConnectionStateSwitchMap {
   /**
    * Sized from values() so every constant has a slot. Constants not set in the static block keep
    * the default 0, which matches none of the cases 1 to 3.
    */
   public static final int[] $SwitchMap$com$lorsavex$atmcontrol$util$connection$ConnectionState = new int[ConnectAttemptState.values().length];

   static {
      $SwitchMap$com$lorsavex$atmcontrol$util$connection$ConnectionState[ConnectAttemptState.CONNECTED.ordinal()] = 1;
      $SwitchMap$com$lorsavex$atmcontrol$util$connection$ConnectionState[ConnectAttemptState.CONNECTING.ordinal()] = 2;
      $SwitchMap$com$lorsavex$atmcontrol$util$connection$ConnectionState[ConnectAttemptState.CONNECTING_TIMED_OUT.ordinal()] = 3;
   }
}
