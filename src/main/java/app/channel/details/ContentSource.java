/*
 * Lists the content origins, each with a fixed type code from 1 to 6 read by getType. getEntries
 * returns entries built once from values() by LocaleProvider.entriesOf.
 */
package app.channel.details;

import app.common.LocaleProvider;

import kotlin.enums.EnumEntries;

public enum ContentSource {
    INTERNAL(1),
    APARAT(2),
    YOUTUBE(3),
    DIGIKALA_MAG(4),
    INSTAGRAM(5),
    MCI_SPORT(6);
    
    private static final EnumEntries $ENTRIES = LocaleProvider.entriesOf(values());
    private final int type;
    
    private ContentSource(int i) {
        this.type = i;
    }
    
    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
    
    public final int getType() {
        return this.type;
    }
}
