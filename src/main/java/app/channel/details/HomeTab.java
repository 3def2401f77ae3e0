package app.channel.details;

import kotlin.enums.EnumEntries;
import app.common.LocaleProvider;

/**
 * The index runs 0 to 4 in declaration order and is read through getIndex().
 */
public enum HomeTab {
    SEARCH(0),
    APPLICATION(1),
    GAME(2),
    UPDATES(3),
    PROFILE(4);
    
    private static final EnumEntries $ENTRIES = LocaleProvider.entriesOf(values());
    private final int index;
    
    private HomeTab(int i) {
        this.index = i;
    }
    
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
    
    public final int getIndex() {
        return this.index;
    }

    /** The app type code of the tab's kind (as AppType: APPLICATION 1, GAME 2); the same number as the index. */
    public final int getType() {
        return this.index;
    }
}
