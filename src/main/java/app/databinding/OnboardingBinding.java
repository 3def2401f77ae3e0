/*
 * Builds a PagerBinding from an inflated root. mapBindings fills a 5-slot array, and slots 2, 1, 4
 * and 3 go to the base as the dots indicator, the ViewPager2 and two image views. The root, which
 * must be a FrameLayout, then has its tag cleared. This binding is stored on the root, and
 * invalidateAll requests the first rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public final class OnboardingBinding extends PagerBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long dirtyFlags = -1;

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }

        requestRebind();
    }

    public OnboardingBinding(View root) {
        this(root, mapBindings(root, 5, null, sViewsWithIds));
    }

    private OnboardingBinding(View root, Object[] bindings) {
        // A slot holding a view of another type throws ClassCastException here; a missing view
        // leaves its argument null.
        super(null, root, (DotsIndicator) bindings[2],
                (ViewPager2) bindings[1],
                (AppCompatImageView) bindings[4],
                (AppCompatImageView) bindings[3]);

        ((FrameLayout) bindings[0]).setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    // view id -> index in the mapped bindings array
    static {
        sViewsWithIds.put(2131362264, 1);
        sViewsWithIds.put(2131362143, 2);

        // Slot 4 is put before slot 3; SparseIntArray sorts by key, so the order of these calls
        // has no effect.
        sViewsWithIds.put(2131362357, 4);
        sViewsWithIds.put(2131362646, 3);
    }
}
