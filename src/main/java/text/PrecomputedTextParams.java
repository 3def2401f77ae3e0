/*
 * Value object for the settings that text precomputation depends on: a TextPaint, a direction
 * heuristic, a break strategy and a hyphenation frequency. One constructor copies them from a
 * platform PrecomputedText.Params, and the other takes them directly. equals and hashCode compare
 * the paint's individual attributes rather than its identity, so two TextPaint objects with
 * matching settings give equal params. toString prints those attributes.
 */
package text;

import app.compat2.TextCompat;

import android.graphics.Paint;
import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

public final class PrecomputedTextParams {
	public final int breakStrategy;
	public final TextDirectionHeuristic direction;
	public final int hyphenationFrequency;
	public final TextPaint paint;

	/**
	 * PrecomputedText.Params exists only from API 28, so this constructor is usable only on that
	 * level or above.
	 */
	public PrecomputedTextParams(PrecomputedText.Params params) {
		this.paint = params.getTextPaint();
		this.direction = params.getTextDirection();
		this.breakStrategy = params.getBreakStrategy();
		this.hyphenationFrequency = params.getHyphenationFrequency();
	}

	/**
	 * i is the break strategy and i2 the hyphenation frequency; all four arguments are stored as
	 * given.
	 */
	public PrecomputedTextParams(TextPaint textPaint, TextDirectionHeuristic textDirectionHeuristic, int i, int i2) {
		if (Build.VERSION.SDK_INT >= 29) {
			TextCompat.build(TextCompat.builder(textPaint).setBreakStrategy(i).setHyphenationFrequency(i2).setTextDirection(textDirectionHeuristic));
		}
		this.paint = textPaint;
		this.direction = textDirectionHeuristic;
		this.breakStrategy = i;
		this.hyphenationFrequency = i2;
	}

	@Override
	public final boolean equals(Object o) {
		boolean z = true;
		if (o == this) {
			return true;
		}
		if (!(o instanceof PrecomputedTextParams)) {
			return false;
		}
		final PrecomputedTextParams precomputedTextParams = (PrecomputedTextParams) o;
		if (this.breakStrategy != precomputedTextParams.breakStrategy || this.hyphenationFrequency != precomputedTextParams.hyphenationFrequency) {
			return false;
		}
		// Paint attributes are compared one by one: size, scale, skew, letter spacing, font
		// feature settings (where TextUtils.equals treats two nulls as equal), flags and locales.
		if (this.paint.getTextSize() != precomputedTextParams.paint.getTextSize() || this.paint.getTextScaleX() != precomputedTextParams.paint.getTextScaleX() || this.paint.getTextSkewX() != precomputedTextParams.paint.getTextSkewX() || this.paint.getLetterSpacing() != precomputedTextParams.paint.getLetterSpacing() || !TextUtils.equals(this.paint.getFontFeatureSettings(), precomputedTextParams.paint.getFontFeatureSettings()) || this.paint.getFlags() != precomputedTextParams.paint.getFlags() || !this.paint.getTextLocales().equals(precomputedTextParams.paint.getTextLocales())) {
			return false;
		}
		// Null-safe typeface check: two nulls match, and exactly one null does not.
		if (this.paint.getTypeface() == null) {
			if (precomputedTextParams.paint.getTypeface() != null) {
				return false;
			}
		} else if (!this.paint.getTypeface().equals(precomputedTextParams.paint.getTypeface())) {
			return false;
		}
		// Directions match only when both refer to the same heuristic instance; no equals call is
		// made.
		if (this.direction != precomputedTextParams.direction) {
            z = false;
        }
		return z;
	}

	@Override
	public final int hashCode() {
		// Objects.hash boxes the floats and ints, so paints with the same attribute values
		// contribute the same hash regardless of object identity.
		return Objects.hash(new Object[]{this.paint.getTextSize(), this.paint.getTextScaleX(), this.paint.getTextSkewX(), this.paint.getLetterSpacing(), Integer.valueOf(this.paint.getFlags()), this.paint.getTextLocales(), this.paint.getTypeface(), Boolean.valueOf(this.paint.isElegantTextHeight()), this.direction, Integer.valueOf(this.breakStrategy), Integer.valueOf(this.hyphenationFrequency)});
	}

	@Override
	public final String toString() {
		final StringBuilder sb = new StringBuilder("{");
		sb.append("textSize=" + this.paint.getTextSize());
		sb.append(", textScaleX=" + this.paint.getTextScaleX());
		sb.append(", textSkewX=" + this.paint.getTextSkewX());
		sb.append(", letterSpacing=" + this.paint.getLetterSpacing());
		sb.append(", elegantTextHeight=" + this.paint.isElegantTextHeight());
		sb.append(", textLocale=" + this.paint.getTextLocales());
		sb.append(", typeface=" + this.paint.getTypeface());
		// Paint.getFontVariationSettings exists only from API 26.
		if (Build.VERSION.SDK_INT >= 26) {
			sb.append(", variationSettings=" + this.paint.getFontVariationSettings());
		}
		sb.append(", textDir=" + this.direction);
		sb.append(", breakStrategy=" + this.breakStrategy);
		sb.append(", hyphenationFrequency=" + this.hyphenationFrequency);
		sb.append("}");
		return sb.toString();
	}
}
