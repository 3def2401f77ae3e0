/*
 * Holds a static instance field and a set of registered library versions.
 */
package app.sdk;

import java.util.HashSet;

public final class LibraryRegistry {

    public static volatile LibraryRegistry instance;

    public final HashSet<LibraryVersion> versions = new HashSet<>();
}
