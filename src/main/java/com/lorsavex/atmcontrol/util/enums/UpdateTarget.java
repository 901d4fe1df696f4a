/*
 * What an update applies to: the settings or the software.
 */
package com.lorsavex.atmcontrol.util.enums;

public enum UpdateTarget {
    SETTINGS,
    SOFTWARE;
}
