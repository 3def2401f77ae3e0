/*
 * Four install states of an app. Declaration order sets the ordinals, with NEEDS_UPDATE at 0 and
 * NOT_INSTALLED at 2, and DownloadStatusMappings relies on those positions.
 */
package app.details;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum InstallState {
    NEEDS_UPDATE,
    LATEST_INSTALLED,
    NOT_INSTALLED,
    INSTALLING;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
