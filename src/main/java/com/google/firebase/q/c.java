package com.google.firebase.q;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.platforminfo.UserAgentPublisher;

import java.util.Iterator;
import java.util.Set;

public class c implements UserAgentPublisher {
    private final d b_3;
    private final String a;

    c(Set<f> set, d source) {
        this.a = a(set);
        this.b_3 = source;
    }

    /**
     * Joins each entry's two values with '/' and the entries with single spaces, e.g. two entries
     * give "p/1 q/2". An empty set gives an empty string.
     */
    private static String a(Set<f> set) {
        StringBuilder sb = new StringBuilder();
        for (Iterator<f> it = set.iterator(); it.hasNext(); ) {
            f item = it.next();
            sb.append(item.a());
            sb.append('/');
            sb.append(item.b());
            // A separator goes only between entries, so the result never ends in a space.
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public static Component<UserAgentPublisher> b() {
        Component.Builder<UserAgentPublisher> builder = Component.builder(UserAgentPublisher.class);
        builder.add(Dependency.setOf(f.class));
        builder.factory(container -> new c(container.setOf(f.class), d.b()));
        return builder.build();
    }

    @Override
    public String getUserAgent() {
        // Returns the joined string built at construction unchanged, so no trailing space is added
        // when the second set is empty.
        if (this.b_3.a().isEmpty()) {
            return this.a;
        }
        return this.a + ' ' + a(this.b_3.a());
    }
}
