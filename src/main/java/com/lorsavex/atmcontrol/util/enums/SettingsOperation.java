/*
 * Which settings or software operation is underway, with NONE meaning none.
 */
package com.lorsavex.atmcontrol.util.enums;

public enum SettingsOperation {
    NONE,
    WRITING_SETTINGS,
    READING_SETTINGS,
    UPDATING_SOFTWARE;
}
