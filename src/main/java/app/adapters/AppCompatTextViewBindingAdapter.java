/*
 * Holds one static text setter; its private constructor is its only constructor, so the class
 * cannot be instantiated.
 */
package app.adapters;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * Binding adapter for text attributes: sets the text only when it differs, so that a rebind
 * keeps the cursor and fires no text watcher needlessly.
 */
public final class AppCompatTextViewBindingAdapter {
    private AppCompatTextViewBindingAdapter() {
    }

    public static void setText(TextView view, CharSequence text) {
        // TextUtils.equals compares characters, so equal text held in a different CharSequence
        // type is left in place.
        if (!TextUtils.equals(view.getText(), text)) {
            view.setText(text);
        }
    }
}
