/*
 * Reasons a connection failed or ended, including a rejected password.
 */
package com.lorsavex.atmcontrol.util.enums;

public enum ConnectionError {
    CONNECTION_LOST,
    FAILED_TO_CONNECT,
    DEVICE_NOT_CONNECTED,
    WRONG_PASSWORD;
}
