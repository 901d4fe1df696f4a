/*
 * Overall connection status: connected, connecting or stopped.
 */
package com.lorsavex.atmcontrol.util.enums;

public enum ConnectionState {
    CONNECTED,
    CONNECTING,
    STOPPED;

}
