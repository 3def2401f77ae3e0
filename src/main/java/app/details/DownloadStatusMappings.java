/*
 * Builds the ordinal-to-case tables that switch statements over DownloadState, InstallState and
 * ResponseStatus index into. Each table is sized to its enum's length at run time. Listed
 * constants get case numbers counting from 1, and every other slot stays 0, which matches no case.
 */
package app.details;

import app.api.ResponseStatus;

public abstract class DownloadStatusMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;

    static {
        int[] downloadMapping = new int[DownloadState.values().length];
        // Each store sits in its own try, so a constant missing at run time raises
        // NoSuchFieldError and leaves only its own slot at 0 instead of failing class setup.
        try {
            downloadMapping[DownloadState.DOWNLOADING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            downloadMapping[DownloadState.DOWNLOADING_DATA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            downloadMapping[DownloadState.IN_QUEUE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            downloadMapping[DownloadState.NOT_DOWNLOADED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            downloadMapping[DownloadState.DOWNLOADED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = downloadMapping;
        int[] installMapping = new int[InstallState.values().length];
        try {
            // Case numbers follow this listing, not the enum's declaration order. NOT_INSTALLED
            // has ordinal 2 and NEEDS_UPDATE ordinal 0, so the finished table is {2, 3, 1, 4}.
            installMapping[InstallState.NOT_INSTALLED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            installMapping[InstallState.NEEDS_UPDATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            installMapping[InstallState.LATEST_INSTALLED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            installMapping[InstallState.INSTALLING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = installMapping;
        int[] statusMapping = new int[ResponseStatus.values().length];
        try {
            // Only TOO_MANY_REQUESTS gets a case, and every other status maps to 0.
            statusMapping[ResponseStatus.TOO_MANY_REQUESTS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$2 = statusMapping;
    }
}
