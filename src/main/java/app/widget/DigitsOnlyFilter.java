/*
 * InputFilter that rejects a whole insertion as soon as one character in it is not an ASCII digit
 * 0 to 9, by returning empty text. Otherwise it returns null, which keeps the change as typed.
 */
package app.widget;

import android.text.InputFilter;
import android.text.Spanned;

import ir.zenvovel.store.ui.otptextview.OtpTextView;

import java.util.regex.Pattern;

public final class DigitsOnlyFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned spanned, int dstart, int dend) {
        int defaultLength = OtpTextView.defaultLength;
        CharSequence charSequence = null;
        while (true) {
            if (start >= end) {
                break;
            }
            // Each character is tested on its own. For 12a, the loop passes 1 and 2, then stops at
            // a and returns empty text; an empty range, as in a deletion, skips the loop and
            // returns null.
            if (Pattern.compile("[1234567890]*").matcher(String.valueOf(source.charAt(start))).matches()) {
                start++;
            } else {
                charSequence = "";
                break;
            }
        }
        return charSequence;
    }
}
