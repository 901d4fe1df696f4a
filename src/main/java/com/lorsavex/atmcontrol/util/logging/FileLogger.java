/*
 * Appends timestamped lines to a log.txt file in the app cache directory through one shared
 * instance. init must run first to store the context; log then formats the entry, finds or creates
 * the file, and appends the line. The stored context is static, so the first init wins and later
 * calls only log a notice.
 */
package com.lorsavex.atmcontrol.util.logging;

import android.content.Context;
import android.util.Log;

import com.lorsavex.atmcontrol.util.Flags;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public final class FileLogger
{
    public static final FileLogger instance = new FileLogger();
    private static Context appContext;

    private FileLogger() {
        super();
    }

    public final void init(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The flag is set before the initialized check, so every call turns file logging on, even
        // a repeated one.
        Flags.setLogToFile(true);
        if (FileLogger.appContext != null) {
            Logger.d("Logging to file is already initialized");
            return;
        }
        FileLogger.appContext = context;
        Logger.i("Logging to file is initialized. App version code: 82000 | name: 0.8.2");
    }

    /**
     * Must follow init: with no stored context, obtainLogFile throws an uninitialized-property
     * exception instead of returning null. A null file, from a failed create, drops the entry
     * without error.
     */
    public final void log(final String tag, final String message) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "message");
        final String formatEntry = this.formatEntry(tag, message);
        final File obtainLogFile = this.obtainLogFile();
        if (obtainLogFile != null) {
            this.appendLine(obtainLogFile, formatEntry);
        }
    }

    private final File obtainLogFile() {
        final Context appContext = FileLogger.appContext;
        if (appContext != null) {
            final File cacheDir = appContext.getCacheDir();
            final File file = new File(cacheDir, "log.txt");
            // If createNewFile throws, the error goes to the Android log and null is returned. A
            // false return, meaning the file appeared in the meantime, still yields the file.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                }
                catch (IOException ex) {
                    Log.e(FileLogger.class.getSimpleName(), "getLogFile()", ex);
                    return null;
                }
            }
            return file;
        }
        Intrinsics.throwUninitializedPropertyAccessException("appContext");
        throw null;
    }

    // Appends the line, closing both writers the way Kotlin's use {} does
    private final void appendLine(final File file, final String s) {
        try {
            // Append mode keeps earlier entries, so the file grows with each call.
            final FileWriter fileWriter = new FileWriter(file, true);
            Throwable fileWriterError = null;
            try {
                final BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                Throwable bufferedWriterError = null;
                try {
                    bufferedWriter.append(s);
                    bufferedWriter.newLine();
                    bufferedWriter.close();
                }
                catch (Throwable e) {
                    // Recording the failure lets closeFinally attach any close error as suppressed
                    // rather than hiding the original one.
                    bufferedWriterError = e;
                    throw e;
                }
                finally {
                    CloseableKt.closeFinally(bufferedWriter, bufferedWriterError);
                }
            }
            catch (Throwable e) {
                fileWriterError = e;
                throw e;
            }
            finally {
                CloseableKt.closeFinally(fileWriter, fileWriterError);
            }
        }
        catch (Throwable e) {
            // Checked exceptions leave without being declared, so an IOException from writing
            // reaches the caller of log.
            throw sneakyThrow(e);
        }
    }

    /**
     * Tag "Net" and message "ok" give "[<dd/MM/yyyy HH:mm:ss.SSS>] Net: ok". A fresh formatter per
     * call means no SimpleDateFormat, which is not thread-safe, is shared between threads.
     */
    private final String formatEntry(final String str, final String str2) {
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss.SSS", Locale.ENGLISH);
        final StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append(simpleDateFormat.format(new Date()));
        sb.append("] ");
        sb.append(str);
        sb.append(": ");
        sb.append(str2);
        return sb.toString();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
