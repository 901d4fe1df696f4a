/*
 * Holds two process-wide boolean switches in static fields, both false until set. updateDeclined
 * is also public, so it can be read or written directly.
 */
package com.lorsavex.atmcontrol.util;

public final class Flags {

    public static boolean updateDeclined;
    private static boolean logToFile;

    public static final void setUpdateDeclined(boolean flag) {
        updateDeclined = flag;
    }
    public static final boolean getUpdateDeclined() {
        return updateDeclined;
    }

    public static final void setLogToFile(boolean logToFile) {
        Flags.logToFile = logToFile;
    }

    public static final boolean getLogToFile() {
        return logToFile;
    }
}
