/*
 * Converts bytes to uppercase hex, two characters per byte, and builds a regex that matches a
 * single CR or LF.
 */
package com.lorsavex.atmcontrol.util;

import kotlin.text.Regex;

public final class HexKt {
    private static final  char[] hexDigits =
            "0123456789ABCDEF".toCharArray();

    public static final String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        int value, i = 0, length = bytes.length;
        while (i < length) {
            // Masking turns a signed byte such as -1 into 255, so it yields "FF" and not an
            // out-of-range shift index.
            value = bytes[i] & 255;

            chars[i * 2] = hexDigits[value >>> 4];
            chars[i * 2 + 1] = hexDigits[value & 15];

            ++i;
        }

        return new String(chars);
    }

    public static final Regex lineBreakRegex() {
        return new Regex("[\r\n]");
    }
}
