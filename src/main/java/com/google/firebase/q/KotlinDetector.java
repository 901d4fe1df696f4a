/*
 * Reports the Kotlin standard library's version string when that library is on the classpath, and
 * null otherwise.
 */
package com.google.firebase.q;

public final class KotlinDetector {
    public static String detectVersion() {
        // Returns null instead of failing when the referenced class is absent at runtime.
        try {
            return kotlin.KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
