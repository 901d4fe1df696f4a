/*
 * Funnels every log call, whatever its name or level, into one private write. That method prints
 * to Logcat under a single tag and, while file logging is on, copies the same text through
 * FileLogger. The public methods only choose an android.util.Log priority and whether a Throwable
 * comes along. The short and long names reach the same calls, so both families produce identical
 * entries.
 */
package com.lorsavex.atmcontrol.util.logging;

import android.util.Log;

import com.lorsavex.atmcontrol.util.Flags;

/**
 * The app's static log. Each entry goes to android.util.Log and, while Flags.getLogToFile() is
 * set (FileLogger.init sets it), also to the log file through FileLogger. Callers use two families
 * of names for the same levels: debug/info/verbose/warn/error (log is debug) and d/i/v/e.
 */
public final class Logger {
    /**
     * Every entry, in Logcat and in the file, carries this tag, so filtering on it shows the app's
     * whole log.
     */
    private static final String TAG = "AtmControl";

    private Logger() {
    }

    public static void debug(String message) {
        write(Log.DEBUG, message, null);
    }

    public static void debug(String message, Throwable error) {
        write(Log.DEBUG, message, error);
    }

    public static void info(String message) {
        write(Log.INFO, message, null);
    }

    public static void verbose(String message) {
        write(Log.VERBOSE, message, null);
    }

    public static void warn(String message) {
        write(Log.WARN, message, null);
    }

    public static void error(String message) {
        write(Log.ERROR, message, null);
    }

    /**
     * The stack trace becomes the message itself, so the entry holds only the trace, with no
     * leading text.
     */
    public static void error(Throwable error) {
        write(Log.ERROR, Log.getStackTraceString(error), null);
    }

    public static void error(String message, Throwable error) {
        write(Log.ERROR, message, error);
    }

    public static void log(String message) {
        debug(message);
    }

    public static void log(String message, Throwable error) {
        debug(message, error);
    }

    public static void d(String message) {
        debug(message);
    }

    public static void i(String message) {
        info(message);
    }

    public static void v(String message) {
        verbose(message);
    }

    public static void e(String message) {
        error(message);
    }

    public static void e(Throwable error) {
        error(error);
    }

    private static void write(int priority, String message, Throwable error) {
        // A throwable's stack trace is appended after a newline, so message and trace form one
        // entry. With a null error the message stands alone.
        String text = error == null ? message : message + '\n' + Log.getStackTraceString(error);
        Log.println(priority, TAG, text);
        // The flag is read on every call, so switching file logging on or off applies from the
        // next entry.
        if (Flags.getLogToFile()) {
            FileLogger.instance.log(TAG, text);
        }
    }
}
