/*
 * An immutable pair compared on both name and version, so equal pairs collapse into one entry in
 * the sets the user agent is built from.
 */
package com.google.firebase.q;

/**
 * A library name and its version, as the user agent lists them. Written for this copy:
 * firebase-common's own LibraryVersion is not public.
 */
public final class LibraryVersion {
    private final String name;
    private final String version;

    private LibraryVersion(String name, String version) {
        this.name = name;
        this.version = version;
    }

    static LibraryVersion create(String name, String version) {
        return new LibraryVersion(name, version);
    }

    String getLibraryName() {
        return name;
    }

    String getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object other) {
        // Both values must be non-null, because equals and hashCode call methods on them directly.
        return other instanceof LibraryVersion && name.equals(((LibraryVersion) other).name)
                && version.equals(((LibraryVersion) other).version);
    }

    @Override
    public int hashCode() {
        // Multiplies the name's hash by 1000003 and XORs in the version's hash. It uses the same
        // two fields as equals, so set lookups stay consistent.
        return name.hashCode() * 1000003 ^ version.hashCode();
    }
}
