/*
 * Reacts to a Boolean by putting one ListRow into the fragment's SparseArrayObjectAdapter or
 * taking it out. True sets the row at position unless it is already there; false clears the slot
 * that indexOf reports for it. Kind 0 also sets useCompactLayout and the rows fragment's alignment
 * from one of two dimension resources. Every other kind only adds or removes the row.
 */
package app.browse;

import android.util.SparseArray;

import kotlin.Unit;
import functions.ValueCallback;
import androidx.leanback.widget.ListRow;

import ir.zenvovel.store.R;

/**
 * Adds or removes a row of the fragment's adapter depending on the received Boolean.
 */
public final class BooleanCallback implements ValueCallback {
    public final int kind;
    public final CollectionBrowseFragment fragment;
    public final ListRow item;
    /**
     * Key handed to rowsAdapter.set when the row is added.
     */
    public final int position;

    public BooleanCallback(CollectionBrowseFragment fragment, ListRow item, int position, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.item = item;
        this.position = position;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The unboxing throws on a null or non-Boolean argument.
                boolean bool = ((Boolean) obj).booleanValue();
                CollectionBrowseFragment fragment = this.fragment;
                ListRow item = this.item;
                if (bool) {
                    fragment.useCompactLayout = true;
                    // The alignment changes before the row is added, so both happen in the same
                    // call.
                    fragment.getRowsSupportFragment().setAlignment( fragment.getResources().getDimensionPixelSize( R.dimen.datepicker_year_height ) );
                    // indexOf gives -1 only when the row is absent, so a repeated true does not
                    // set the row a second time.
                    if (fragment.rowsAdapter.indexOf( item ) == -1) {
                        fragment.rowsAdapter.set( position, item );
                    }
                } else {
                    fragment.useCompactLayout = false;
                    // The false branch undoes the true branch: the flag goes back to false and the
                    // alignment uses the other dimension.
                    fragment.getRowsSupportFragment().setAlignment( fragment.getResources().getDimensionPixelSize( R.dimen.mtrl_progress_circular_size_medium ) );
                    int indexOfValue = fragment.rowsAdapter.indexOf( item );
                    // When the row is already gone this passes -1 to clear, which then removes nothing.
                    fragment.rowsAdapter.clear( indexOfValue );
                }
                return Unit.INSTANCE;
            // Kinds 1 and 2 run the same steps as kind 0 without touching useCompactLayout or the
            // alignment.
            case 1:
                boolean bool2 = ((Boolean) obj).booleanValue();
                BrowseRowFragment fragment2 = this.fragment;
                ListRow item2 = this.item;
                if (bool2) {
                    if (fragment2.rowsAdapter.indexOf( item2 ) == -1) {
                        fragment2.rowsAdapter.set( position, item2 );
                    }
                } else {
                    int indexOfValue2 = fragment2.rowsAdapter.indexOf( item2 );
                    fragment2.rowsAdapter.clear( indexOfValue2 );
                }
                return Unit.INSTANCE;
            default:
                boolean bool3 = ((Boolean) obj).booleanValue();
                BrowseRowFragment fragment3 = this.fragment;
                ListRow item3 = this.item;
                if (bool3) {
                    if (fragment3.rowsAdapter.indexOf( item3 ) == -1) {
                        fragment3.rowsAdapter.set( position, item3 );
                    }
                } else {
                    int indexOfValue3 = fragment3.rowsAdapter.indexOf( item3 );
                    fragment3.rowsAdapter.clear( indexOfValue3 );
                }
                return Unit.INSTANCE;
        }
    }
}
