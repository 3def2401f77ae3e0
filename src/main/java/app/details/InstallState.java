package app.details;

import app.common.CommonHelpers;

import runtime.enums.EnumEntries;

public enum InstallState {
    NEEDS_UPDATE,
    LATEST_INSTALLED,
    NOT_INSTALLED,
    INSTALLING;

    private static final EnumEntries $ENTRIES = CommonHelpers.enumEntries(values());

    /**
     * Built once from values() and shared by every caller.
     */
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
