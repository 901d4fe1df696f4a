package com.google.firebase.q;

/**
 * A library name and its version, as the user agent lists them. Written for this copy: the
 * matching firebase-common class (LibraryVersion) is not public.
 */
public final class f {
    private final String name;
    private final String version;

    private f(String name, String version) {
        this.name = name;
        this.version = version;
    }

    static f a(String name, String version) {
        return new f(name, version);
    }

    String a() {
        return name;
    }

    String b() {
        return version;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof f && name.equals(((f) other).name) && version.equals(((f) other).version);
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 1000003 ^ version.hashCode();
    }
}
