/*
 * Holds the views of one layout together with a bottom-sheet model and a selected position, as a
 * typed base over ViewDataBinding for concrete subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.bottomsheet.BottomSheetModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ActionItemBinding extends ViewDataBinding {
    /**
     * The constructor does not set this field, so it stays null until a caller assigns it.
     */
    public BottomSheetModel itemModel;
    /**
     * Starts at 0 and is never changed in this class; callers write it directly.
     */
    public int selectedIndex;
    public final Button primaryButton;
    public final TextView messageView;
    public final Button secondaryButton;
    public final AppCompatImageView iconView;
    public final TextView captionView;

    public ActionItemBinding(DataBindingComponent bindingComponent, View root,
                                Button primaryButton, TextView messageView, Button secondaryButton,
                                AppCompatImageView iconView, TextView captionView) {
        // viewIndex, which is 0, is passed as the base's local field count.
        super(bindingComponent, root, viewIndex);

        this.primaryButton = primaryButton;
        this.messageView = messageView;
        this.secondaryButton = secondaryButton;
        this.iconView = iconView;
        this.captionView = captionView;
    }

    public static final int viewIndex = 0;
}
