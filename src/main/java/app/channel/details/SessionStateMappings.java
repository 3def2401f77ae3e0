/*
 * Maps SessionState ordinals to switch case numbers: NO_VALID_SESSION_KEY gets 1, and every other
 * state stays 0, the default case.
 */
package app.channel.details;

import app.session.SessionState;

public abstract class SessionStateMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[SessionState.values().length];
        try {
            mapping[SessionState.NO_VALID_SESSION_KEY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
