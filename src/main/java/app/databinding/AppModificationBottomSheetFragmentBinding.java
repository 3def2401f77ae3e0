/*
 * Binds a BottomSheetModel to the sheet's four text views. Each setter stores its value, marks a
 * dirty bit under the lock and requests a rebind. executeBindings then takes and clears the flags
 * in one locked step and writes the model's texts.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.adapters.AppCompatTextViewBindingAdapter;
import app.bottomsheet.BottomSheetModel;
import ir.zenvovel.store.R;

/**
 * Binding of app_modification_bottom_sheet_fragment: shows the model's title, content and button
 * texts. Dirty bits: 1 is itemModel, 2 is selectedIndex, 4 is invalidate-all.
 */
public final class AppModificationBottomSheetFragmentBinding extends ActionItemBinding {
    /**
     * A static id-to-slot table that mapBindings uses to place the five named views at slots 1 to
     * 5.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.appModificationBottomSheetConfirmButton, 1);
        sViewsWithIds.put(R.id.appModificationBottomSheetContent, 2);
        sViewsWithIds.put(R.id.appModificationBottomSheetDismissButton, 3);
        sViewsWithIds.put(R.id.appModificationBottomSheetIcon, 4);
        sViewsWithIds.put(R.id.appModificationBottomSheetTitle, 5);
    }

    public AppModificationBottomSheetFragmentBinding(View root) {
        this(root, mapBindings(root, 6, null, sViewsWithIds));
    }

    private AppModificationBottomSheetFragmentBinding(View root, Object[] bindings) {
        super(null, root, (Button) bindings[1], (TextView) bindings[2], (Button) bindings[3],
                (AppCompatImageView) bindings[4], (TextView) bindings[5]);
        // Every bit starts set, but invalidateAll below replaces them with 4 before the first
        // bind.
        mDirtyFlags = -1L;
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setItemModel(BottomSheetModel itemModel) {
        this.itemModel = itemModel;
        // This is the same lock that executeBindings takes, so a change made during a pass is kept
        // for the next one.
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyChange();
        requestRebind();
    }

    public void setSelectedIndex(int selectedIndex) {
        // Bit 2 lies outside the mask that executeBindings tests, so this setter alone rewrites no
        // text.
        this.selectedIndex = selectedIndex;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        BottomSheetModel model = itemModel;
        // Mask 5 covers bits 1 and 4, so flags of 1 or 4 rewrite the texts, while flags of 2 give
        // 2 & 5 = 0 and skip them.
        if ((flags & 5) != 0) {
            // A null model writes null into all four views instead of leaving the old text.
            AppCompatTextViewBindingAdapter.setText(captionView, model == null ? null : model.getTitle());
            AppCompatTextViewBindingAdapter.setText(messageView, model == null ? null : model.getContent());
            AppCompatTextViewBindingAdapter.setText(primaryButton, model == null ? null : model.getConfirmButtonText());
            AppCompatTextViewBindingAdapter.setText(secondaryButton, model == null ? null : model.getDismissButtonText());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which drops pending bits 1 and 2; bit 4 still passes the
            // mask 5 test.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }
}
