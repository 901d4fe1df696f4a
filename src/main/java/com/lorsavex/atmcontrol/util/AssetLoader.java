/*
 * Reads a semicolon-delimited text asset and turns each well-formed line into an AssetEntry. If
 * the asset does not exist, it returns an empty list. loadEntries opens the asset through
 * openAsset, reads and closes it, decodes it as UTF-8, splits it on CRLF and passes each line to
 * parseLine. Only lines with exactly four fields yield an entry.
 */
package com.lorsavex.atmcontrol.util;

import android.content.Context;

import com.lorsavex.atmcontrol.data.local.db.entity.AssetEntry;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class AssetLoader {
    public static final AssetLoader instance = new AssetLoader();

    private AssetLoader() {
    }

    private final List<String> parseLine(String line) {
        // Drops the last piece because each line ends in ';', which leaves an empty trailing
        // field, so "a:1;b:2;c:3;d:4;" gives four fields. An empty line ends up as an empty list.
        List parts = CollectionsKt.toMutableList((Collection) StringsKt.split((CharSequence) line, new String[]{";"}, false, 0));
        parts.remove(CollectionsKt.getLastIndex(parts));
        return parts;
    }

    private final InputStream openAsset(Context context, String str) {
        try {
            InputStream open = context.getResources().getAssets().open(str);
            return open;
        } catch (FileNotFoundException unused) {
            return null;
        } catch (IOException e) {
            // other I/O failures propagate unchecked, the method declares no exception
            throw sneakyThrow(e);
        }
    }

    public final List<AssetEntry> loadEntries(Context context, String str) {
        byte[] bytes;
        List<AssetEntry> entries = new ArrayList<>();
        InputStream openAsset = openAsset(context, str);
        if (!(openAsset == null || (bytes = ByteStreamsKt.readBytes(openAsset)) == null)) {
            try {
                openAsset.close();
            } catch (IOException e) {
                throw sneakyThrow(e);
            }
            // Splitting is on CRLF only, so text with bare LF endings is parsed as one line.
            for (String str2 : StringsKt.split((CharSequence) new String(bytes, Charsets.UTF_8), new String[]{"\r\n"}, false, 0)) {
                List parseLine = parseLine(str2);
                if (parseLine.size() == 4) {
                    // Each field gives the text between its first and second colon, so "k:v" gives
                    // "v". A field with no colon makes get(1) throw IndexOutOfBoundsException.
                    entries.add(new AssetEntry((String) StringsKt.split((CharSequence) parseLine.get(0), new String[]{":"}, false, 0).get(1), (String) StringsKt.split((CharSequence) parseLine.get(1), new String[]{":"}, false, 0).get(1), (String) StringsKt.split((CharSequence) parseLine.get(2), new String[]{":"}, false, 0).get(1), (String) StringsKt.split((CharSequence) parseLine.get(3), new String[]{":"}, false, 0).get(1)));
                }
            }
            return entries;
        }
        return CollectionsKt.emptyList();
    }

    /**
     * Erasure makes the cast unchecked, so a checked exception escapes without a throws clause.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
