/*
 * EditText that pins the caret to the end of its text. Any selection that is not a collapsed caret
 * at the end is replaced by one there; for example, with text 1234, a selection of 1 to 3 becomes
 * 4 to 4.
 */
package app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public final class CursorFixedEditText extends AppCompatEditText {
    @Override
    public final void onSelectionChanged(int selStart, int selEnd) {
        CharSequence text = getText();
        // When the text is null, or the selection is already at the end, the change goes to super
        // unchanged.
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            setSelection(text.length(), text.length());
        } else {
            super.onSelectionChanged(selStart, selEnd);
        }
    }

    public CursorFixedEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
