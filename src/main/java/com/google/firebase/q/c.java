package com.google.firebase.q;

import com.google.firebase.components.q_2;

import java.util.Iterator;
import java.util.Set;

public class c implements i_2 {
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

    public static com.google.firebase.components.d<i_2> b() {
        com.google.firebase.components.d.b builder = com.google.firebase.components.d.a(i_2.class);
        builder.a(q_2.e(f.class));
        builder.a(container -> new c(container.b(f.class), d.b()));
        return builder.b();
    }

    @Override
    public String a() {
        // Returns the joined string built at construction unchanged, so no trailing space is added
        // when the second set is empty.
        if (this.b_3.a().isEmpty()) {
            return this.a;
        }
        return this.a + ' ' + a(this.b_3.a());
    }
}
