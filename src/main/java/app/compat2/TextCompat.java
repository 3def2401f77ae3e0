/*
 * Keeps every reference to PrecomputedText.Params.Builder inside two static methods, one creating
 * a builder from a paint and one building its params, so callers touch the class only by calling
 * them.
 */
package app.compat2;

import android.text.PrecomputedText;
import android.text.TextPaint;

/**
 * The API 29 calls that PrecomputedTextParams makes through a helper class, so older devices never
 * load PrecomputedText.Params.Builder.
 */
public final class TextCompat {
    private TextCompat() {
    }

    public static PrecomputedText.Params.Builder builder(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }

    public static PrecomputedText.Params build(PrecomputedText.Params.Builder builder) {
        return builder.build();
    }
}
