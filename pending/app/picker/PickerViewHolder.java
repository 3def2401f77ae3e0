/*
 * Pairs a picker item view with the TextView showing its value; binding skips the text when label
 * is null.
 */
package app.picker;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.k0_2;

public final class PickerViewHolder extends k0_2 {
    public final TextView label;

    public PickerViewHolder(View itemView, TextView label) {
        super(itemView);
        this.label = label;
    }
}
