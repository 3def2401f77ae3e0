/*
 * Builds a user-agent string from two parts. The fixed part is formatted once, from the versions
 * passed to the constructor. The other part is added on each getUserAgent call from whatever
 * versions the registry holds at that moment. Each version is written as name/version, and entries
 * are separated by single spaces.
 */
package app.sdk;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class UserAgentProvider {

    private final String javaSDKVersionUserAgent;

    private final LibraryRegistry gamesSDKRegistrar;

    public UserAgentProvider(Set<LibraryVersion> versions, LibraryRegistry gamesSDKRegistrar) {
        this.javaSDKVersionUserAgent = UserAgentProvider.createUserAgent(versions);
        this.gamesSDKRegistrar = gamesSDKRegistrar;
    }

    public static String createUserAgent(Set<LibraryVersion> versions) {
        var userAgentBuilder = new StringBuilder();
        var versionIterator = versions.iterator();

        while (versionIterator.hasNext()) {
            LibraryVersion libVersion = versionIterator.next();
            userAgentBuilder.append(libVersion.getLibraryName());
            userAgentBuilder.append('/');
            userAgentBuilder.append(libVersion.getVersion());
            // The separator is added only when another entry follows, so {a/1, b/2} gives "a/1
            // b/2" and an empty set gives "".
            if (versionIterator.hasNext()) {
                userAgentBuilder.append(' ');
            }
        }

        return userAgentBuilder.toString();
    }

    public final String getUserAgent() {
        Set<LibraryVersion> versions;
        // The registry's set is copied while its monitor is held, so code that locks the same set
        // cannot change it during the copy.
        synchronized (gamesSDKRegistrar.versions) {
            versions = Collections.unmodifiableSet(new LinkedHashSet<>(gamesSDKRegistrar.versions));
        }
        // With no registry entries the fixed part is returned unchanged, with no space appended.
        if (versions.isEmpty()) return javaSDKVersionUserAgent;
        final StringBuilder result = new StringBuilder();
        result.append(javaSDKVersionUserAgent).append(' ');
        result.append(UserAgentProvider.createUserAgent(versions));
        return result.toString();
    }
}
