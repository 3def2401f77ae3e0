/*
 * Holds final references to one button, one edit text and one text view of a layout, all passed in
 * through the constructor. A static inflate builds an instance from the voucher_input_container
 * layout with no parent.
 */
package app.databinding;

import ir.zenvovel.store.R;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

public abstract class ButtonEditTextBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final AppCompatButton button;

    @NonNull
    public final AppCompatEditText editText;

    @NonNull
    public final AppCompatTextView textView;

    public ButtonEditTextBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, AppCompatButton button,
             AppCompatEditText editText, AppCompatTextView textView) {
        // Local field count 0 means no observable fields are tracked for this layout.
        super(_bindingComponent, _root, 0);
        this.button = button;
        this.editText = editText;
        this.textView = textView;
    }

    public static ButtonEditTextBinding inflate(LayoutInflater inflater) {
        return inflateInternal(inflater, R.layout.voucher_input_container, null, false, null);
    }
}
