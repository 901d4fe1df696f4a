package com.google.firebase.q;

public final class e {
    public static String a() {
        // Returns null instead of failing when the referenced class is absent at runtime.
        try {
            return kotlin.KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
