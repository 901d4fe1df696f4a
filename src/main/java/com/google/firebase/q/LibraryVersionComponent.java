/*
 * Wraps a library name and version as a component that contributes to the container's
 * LibraryVersion set, which DefaultUserAgentPublisher joins into the user agent. create fixes the
 * version immediately. fromContext defers it to an extractor that runs against the container's
 * Context.
 */
package com.google.firebase.q;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public class LibraryVersionComponent {

    /**
     * Turns the dependency, here the Context, into a version string; whatever it returns is stored
     * unchanged.
     */
    public interface VersionExtractor<T> {
        String extract(T t);
    }

    /**
     * The value is computed from the Context only when the container builds the component, not at
     * registration.
     */
    public static Component<?> fromContext(String name, VersionExtractor<Context> extractor) {
        Component.Builder<LibraryVersion> builder = Component.intoSetBuilder(LibraryVersion.class);
        builder.add(Dependency.required(Context.class));
        builder.factory(container -> LibraryVersion.create(name, extractor.extract(container.get(Context.class))));
        return builder.build();
    }

    /**
     * Registers a fixed pair with no dependencies.
     */
    public static Component<?> create(String name, String version) {
        return Component.intoSet(LibraryVersion.create(name, version), LibraryVersion.class);
    }
}
