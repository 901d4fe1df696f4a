/*
 * Session kinds, in ordinal order RAW, AUTH, FIRMWARE.
 */
package com.lorsavex.atmcontrol.util.enums;

public enum SessionType {
    RAW,
    AUTH,
    FIRMWARE;
}
