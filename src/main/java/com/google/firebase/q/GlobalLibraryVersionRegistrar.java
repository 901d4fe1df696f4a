/*
 * Holds one shared instance whose version set starts empty. This class has no method that adds to
 * the set, and readers receive only a read-only view of it.
 */
package com.google.firebase.q;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Process-wide set of library versions that DefaultUserAgentPublisher adds to the user agent.
 * Written for this copy: firebase-common's own GlobalLibraryVersionRegistrar hides these members.
 */
public class GlobalLibraryVersionRegistrar {
    private static final GlobalLibraryVersionRegistrar INSTANCE = new GlobalLibraryVersionRegistrar();
    private final Set<LibraryVersion> versions = new HashSet<>();

    Set<LibraryVersion> getRegisteredVersions() {
        // The view wraps the live set, so callers see later changes to it but cannot add or remove
        // entries through it.
        return Collections.unmodifiableSet(versions);
    }

    static GlobalLibraryVersionRegistrar getInstance() {
        return INSTANCE;
    }
}
