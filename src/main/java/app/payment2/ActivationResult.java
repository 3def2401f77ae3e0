/*
 * Lists where an activation started, each with an int type from 1 to 4, plus UNKNOWN with -1. The
 * entry list is built once from values(), and a companion instance is created at class load.
 */
package app.payment2;

import kotlin.enums.EnumEntries;
import app.common.LocaleProvider;

public enum ActivationResult {
    ACTIVATION_FROM_LAUNCHER(1),
    ACTIVATION_FROM_LAUNCHER_BANNER(2),
    ACTIVATION_FROM_INVOICE(3),
    ACTIVATION_FROM_LAUNCHER_SIDE_PANEL(4),
    /**
     * The -1 keeps UNKNOWN apart from the positive codes of the real sources.
     */
    UNKNOWN(-1);

    private static final EnumEntries $ENTRIES = LocaleProvider.entriesOf(values());
    public static final ActivationResultCompanion Companion = new ActivationResultCompanion();
    private final int type;

    ActivationResult(int type) {
        this.type = type;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getType() {
        return this.type;
    }
}
