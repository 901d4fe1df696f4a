/*
 * Builds a user-agent string from two sources: the LibraryVersion set that the component container
 * supplies, and the process-wide registrar. component() declares the set as a dependency and gives
 * a factory that pairs that set with the registrar's single instance. The container set is joined
 * once, in the constructor. The registrar is read again on every getUserAgent call, and its part
 * is appended after a space only when it has entries.
 */
package com.google.firebase.q;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.platforminfo.UserAgentPublisher;

import java.util.Iterator;
import java.util.Set;

public class DefaultUserAgentPublisher implements UserAgentPublisher {
    private final GlobalLibraryVersionRegistrar gamesSDKRegistrar;
    private final String javaSDKVersionUserAgent;

    /**
     * The container set becomes a string only here, so that part of the user agent is fixed for
     * the life of this instance.
     */
    DefaultUserAgentPublisher(Set<LibraryVersion> set, GlobalLibraryVersionRegistrar source) {
        this.javaSDKVersionUserAgent = toUserAgent(set);
        this.gamesSDKRegistrar = source;
    }

    /**
     * Joins each entry's two values with '/' and the entries with single spaces, e.g. two entries
     * give "p/1 q/2". An empty set gives an empty string.
     */
    private static String toUserAgent(Set<LibraryVersion> set) {
        StringBuilder sb = new StringBuilder();
        for (Iterator<LibraryVersion> it = set.iterator(); it.hasNext(); ) {
            LibraryVersion item = it.next();
            sb.append(item.getLibraryName());
            sb.append('/');
            sb.append(item.getVersion());
            // A separator goes only between entries, so the result never ends in a space.
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public static Component<UserAgentPublisher> component() {
        Component.Builder<UserAgentPublisher> builder = Component.builder(UserAgentPublisher.class);
        builder.add(Dependency.setOf(LibraryVersion.class));
        builder.factory(container -> new DefaultUserAgentPublisher(container.setOf(LibraryVersion.class), GlobalLibraryVersionRegistrar.getInstance()));
        return builder.build();
    }

    @Override
    public String getUserAgent() {
        // Returns the joined string built at construction unchanged, so no trailing space is added
        // when the second set is empty.
        if (this.gamesSDKRegistrar.getRegisteredVersions().isEmpty()) {
            return this.javaSDKVersionUserAgent;
        }
        // Example: container entries p/1 and registrar entries g/2 give "p/1 g/2". If the
        // container set was empty, the result starts with a space.
        return this.javaSDKVersionUserAgent + ' ' + toUserAgent(this.gamesSDKRegistrar.getRegisteredVersions());
    }
}
