/*
 * States of one connection attempt, with a separate timed-out outcome.
 */
package com.lorsavex.atmcontrol.util.enums;

public enum ConnectAttemptState {
    CONNECTED,
    CONNECTING,
    CONNECTING_TIMED_OUT;
}
