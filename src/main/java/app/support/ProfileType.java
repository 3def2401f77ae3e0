/*
 * Profile kinds with integer codes returned by getType: 0, 1 and 2 for the valid kinds and -1 for
 * INVALID_TYPE, so codes do not match ordinals.
 */
package app.support;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum ProfileType {
    PROFILE_TYPE_DEFAULT(0),
    PROFILE_TYPE_NORMAL(1),
    PROFILE_TYPE_KID(2),
    INVALID_TYPE(-1);

    public static final ProfileTypeCompanion Companion = new ProfileTypeCompanion();

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final int type;

    ProfileType(int type) {
        this.type = type;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final int getType() {
        return type;
    }
}
