/*
 * Builds a table indexed by SupportedLocale ordinal: PERSIAN maps to 1, ARABIC to 2, and ENGLISH
 * and TURKISH stay 0.
 */
package app.support;

// Ordinal-to-case table used when switching over SupportedLocale.
public abstract class LocaleMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[SupportedLocale.values().length];
        try {
            mapping[SupportedLocale.PERSIAN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SupportedLocale.ARABIC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
