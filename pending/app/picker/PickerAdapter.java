/*
 * Shows one column of a picker as a RecyclerView adapter. The constructor takes the column's
 * PickerRange from the parent PickerView, and the adapter reports one item per integer from first
 * to last inclusive. Each item's label is either a fixed label or the value formatted with the
 * range's format string. Binding also asks the parent's grid for this column which position is
 * selected and passes that to the parent's setItemState. Only the range object seen at
 * construction is used, so a different range stored in parent.ranges later is not picked up.
 */
package app.picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.K_2;
import androidx.recyclerview.widget.k0_2;

public final class PickerAdapter extends K_2 {

    public final PickerView parent;
    public final int layoutId;
    public final int textViewId;
    public final int column;
    public final PickerRange range;

    public PickerAdapter(PickerView parent, int layoutId, int textViewId, int column) {
        this.parent = parent;
        this.layoutId = layoutId;
        this.textViewId = textViewId;
        this.column = column;
        this.range = (PickerRange) parent.ranges.get(column);
    }

    @Override
    public final int a() {
        // With first 1 and last 12 there are 12 items; a missing range gives an empty column.
        return this.range == null ? 0 : (this.range.last - this.range.first) + 1;
    }

    @Override
    public final k0_2 f(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(this.layoutId, parent, false);
        // When textViewId is zero, the inflated root must itself be a TextView.
        TextView label = this.textViewId != 0 ? (TextView) v.findViewById(this.textViewId) : (TextView) v;
        return new PickerViewHolder(v, label);
    }

    @Override
    public final void d(k0_2 holder, int position) {
        PickerViewHolder pickerViewHolder = (PickerViewHolder) holder;
        if (!(pickerViewHolder.label == null || this.range == null)) {
            // Position 0 maps to range.first, and labels is indexed by this value rather than the
            // position.
            int value = this.range.first + position;
            // Fixed labels take precedence; otherwise the value is formatted
            pickerViewHolder.label.setText(this.range.labels == null ? String.format(this.range.format, new Object[]{Integer.valueOf(value)}) : this.range.labels[value]);
        }
        boolean selected = ((VerticalGridView) this.parent.columns.get(this.column)).getSelectedPosition() == position;
        PickerView pickerView = this.parent;
        pickerView.setItemState(pickerViewHolder.a, selected, this.column, false);
    }

    /**
     * A holder passed here is focusable only while the parent picker is activated.
     */
    @Override
    public final void h(k0_2 holder) {
        ((PickerViewHolder) holder).a.setFocusable(this.parent.isActivated());
    }
}
