package com.google.firebase.q;

import android.content.Context;

import com.google.firebase.components.q_2;

public class h_2 {

    public interface a<T> {
        String a(T t);
    }

    /**
     * The value is computed from the Context only when the container builds the component, not at
     * registration.
     */
    public static com.google.firebase.components.d<?> a(String name, a<Context> extractor) {
        com.google.firebase.components.d.b builder = com.google.firebase.components.d.b(f.class);
        builder.a(q_2.c(Context.class));
        builder.a(container -> f.a(name, extractor.a(container.a(Context.class))));
        return builder.b();
    }

    /**
     * Registers a fixed pair with no dependencies.
     */
    public static com.google.firebase.components.d<?> a(String name, String version) {
        return com.google.firebase.components.d.a(f.a(name, version), f.class);
    }
}
