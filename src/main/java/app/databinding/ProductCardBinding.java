/*
 * A concrete binding over CardGridBinding that binds no content. executeBindings only resets the
 * flags, so the card's views keep whatever their callers set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of product_card: three cards and five texts, found by tag;
 * no variables are bound.
 */
public final class ProductCardBinding extends CardGridBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    /**
     * The eight views are passed to CardGridBinding in the same order: header card, first card,
     * action text, second card, stats, meta, subtitle and extra text.
     */
    public ProductCardBinding(DataBindingComponent bindingComponent, View root,
            CardView headerLayout, CardView card1Layout, AppCompatTextView actionText, CardView card2Layout,
            AppCompatTextView statsText, AppCompatTextView metaText, AppCompatTextView subtitleText,
            AppCompatTextView extraText) {
        super(bindingComponent, root, headerLayout, card1Layout, actionText, card2Layout, statsText, metaText,
                subtitleText, extraText);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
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
            // Setting flag 1 makes hasPendingBindings true until the requested pass clears it.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
