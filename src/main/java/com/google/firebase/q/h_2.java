package com.google.firebase.q;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public class h_2 {

    public interface a<T> {
        String a(T t);
    }

    /**
     * The value is computed from the Context only when the container builds the component, not at
     * registration.
     */
    public static Component<?> a(String name, a<Context> extractor) {
        Component.Builder<f> builder = Component.intoSetBuilder(f.class);
        builder.add(Dependency.required(Context.class));
        builder.factory(container -> f.a(name, extractor.a(container.get(Context.class))));
        return builder.build();
    }

    /**
     * Registers a fixed pair with no dependencies.
     */
    public static Component<?> a(String name, String version) {
        return Component.intoSet(f.a(name, version), f.class);
    }
}
