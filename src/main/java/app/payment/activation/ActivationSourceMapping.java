/*
 * Builds a table from ActivationResult ordinals to case numbers: ACTIVATION_FROM_INVOICE 1,
 * ACTIVATION_FROM_LAUNCHER_SIDE_PANEL 2, ACTIVATION_FROM_LAUNCHER 3,
 * ACTIVATION_FROM_LAUNCHER_BANNER 4. PaymentResultAction switches on it.
 */
package app.payment.activation;

import app.payment2.ActivationResult;

/**
 * نگاشت منبع فعالسازی برای switch
 */
public abstract class ActivationSourceMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ActivationResult.values().length];
        // Each lookup is guarded on its own, so a constant missing at runtime leaves its slot at 0
        // without stopping the rest; unlisted constants also read 0.
        try {
            mapping[ActivationResult.ACTIVATION_FROM_INVOICE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActivationResult.ACTIVATION_FROM_LAUNCHER_SIDE_PANEL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActivationResult.ACTIVATION_FROM_LAUNCHER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ActivationResult.ACTIVATION_FROM_LAUNCHER_BANNER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
