package com.lorsavex.atmcontrol.util;

/**
 * Process-wide static switches, both false until set and not persisted.
 */
public final class Flags {

    public static boolean firstFlag;
    private static boolean secondFlag;

    public static final void setFirstFlag(boolean flag) {
        firstFlag = flag;
    }
    public static final boolean getFirstFlag() {
        return firstFlag;
    }

    public static final void setSecondFlag(boolean secondFlag) {
        Flags.secondFlag = secondFlag;
    }

    public static final boolean getSecondFlag() {
        return secondFlag;
    }
}
