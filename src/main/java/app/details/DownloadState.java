package app.details;

import app.common.CommonHelpers;

import runtime.enums.EnumEntries;

public enum DownloadState {
    DOWNLOADING,
    DOWNLOADING_DATA,
    IN_QUEUE,
    NOT_DOWNLOADED,
    DOWNLOADED;

    /**
     * Built once from values() and shared by every caller.
     */
    private static final EnumEntries $ENTRIES = CommonHelpers.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
