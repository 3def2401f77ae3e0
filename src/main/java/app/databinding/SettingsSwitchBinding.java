/*
 * Builds a SwitchItemBinding from an inflated root. A 2-slot array holds the root at 0 and the
 * switch at 1, which is found through the single-entry id table. The root must be a LinearLayout
 * or the cast throws, and the constructor ends with the flag at 1 and a rebind requested.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

public final class SettingsSwitchBinding extends SwitchItemBinding {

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

    public SettingsSwitchBinding(View root) {
        // One id-mapped view plus the root gives 1 + 1 = 2 slots.
        this(root, mapBindings(root, 2, null, sViewsWithIds));
    }

    private SettingsSwitchBinding(View root, Object[] bindings) {
        super(null, root, (SwitchCompat) bindings[1]);

        ((LinearLayout) bindings[0]).setTag(null);

        setRootTag(root);

        // The 1 set here replaces the initial -1, and hasPendingBindings stays true until
        // executeBindings runs.
        invalidateAll();
    }

    // view id -> index in the mapped bindings array
    static {
        sViewsWithIds.put(2131362764, 1);
    }
}
