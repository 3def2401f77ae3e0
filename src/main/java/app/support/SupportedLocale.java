/*
 * Locales the app supports, each pairing a language code with a country code. getLocale returns
 * the first constructor argument and getCountry the second, so PERSIAN gives "fa" and "IR".
 */
package app.support;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum SupportedLocale {
    ENGLISH("en", "US"),
    PERSIAN("fa", "IR"),
    ARABIC("ar", "SA"),
    TURKISH("tr", "TR");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final String country;

    private final String locale;

    SupportedLocale(String locale, String country) {
        this.locale = locale;
        this.country = country;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final String getCountry() {
        return this.country;
    }

    public final String getLocale() {
        return this.locale;
    }
}
