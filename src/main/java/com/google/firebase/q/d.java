package com.google.firebase.q;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Process-wide set of library versions that c adds to the user agent. Written for this copy: the
 * matching firebase-common class (GlobalLibraryVersionRegistrar) hides these members.
 */
public class d {
    private static final d INSTANCE = new d();
    private final Set<f> versions = new HashSet<>();

    Set<f> a() {
        return Collections.unmodifiableSet(versions);
    }

    static d b() {
        return INSTANCE;
    }
}
