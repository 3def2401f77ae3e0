package app.compat4;

import java.util.regex.Pattern;

public abstract class CompatConstants {
    public static final int FLAG_NONE;

    static {
        FLAG_NONE = 0;
        // The compiled placeholder pattern is not kept.
        Pattern.compile("\\$\\{(.*?)\\}");
    }
}
