/*
 * Five download states of an item. Declaration order fixes their ordinals 0 to 4, which
 * DownloadStatusMappings maps to switch cases 1 to 5.
 */
package app.details;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum DownloadState {
    DOWNLOADING,
    DOWNLOADING_DATA,
    IN_QUEUE,
    NOT_DOWNLOADED,
    DOWNLOADED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
