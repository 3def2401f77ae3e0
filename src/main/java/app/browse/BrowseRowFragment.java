package app.browse;

import android.os.Bundle;
import android.view.View;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.SparseArrayObjectAdapter;

import analytics.Logger2;
import factory.LazyFactory;

import java.util.HashMap;

/**
 * Abstract base for fragments that show browse rows.
 */
public abstract class BrowseRowFragment extends HeaderBrowseFragment {
    public SparseArrayObjectAdapter rowsAdapter;
    public boolean headerShown = false;
    public boolean transitionDone = false;
    /** When set, {@link #onDeferredResume()} runs on the next {@code onResume()}. */
    public boolean pendingInit = false;
    /** Whether the launcher update check runs; it ends through updateCheck. */
    public boolean isCheckingUpdate = false;
    public final UpdateCheck updateCheck = new UpdateCheck();
    public abstract int authStatus();
    public abstract void setupHeaders();
    public abstract void setupContent();
    public abstract void setupListeners();
    public abstract void onDeferredResume();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before the view exists, so subclasses must not touch rowsAdapter here; it is only
        // created in initRows.
        setupContent(); //each subclass will do their own setup
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rows are rebuilt each time the view is created, so a new adapter replaces any earlier
        // one.
        initRows();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the callback, so onDeferredResume runs once per request even
        // if it sets the flag again.
        if (pendingInit) {
            pendingInit = false;
            onDeferredResume();
        }
    }

    /**
     * Creates the rows adapter and lets the subclass fill it.
     */
    public final void initRows() {
        rowsAdapter = new SparseArrayObjectAdapter(new ListRowPresenter(3));
        // The return value is discarded; the zoom passed to the presenter is always 3.
        authStatus();
        setupHeaders();
        setupListeners();
    }

    // Logs an item event together with its row and position
    public final void logItemEvent(Row itemRow, String event, String title, int listIndex) {
        ListRow row = (ListRow) itemRow;
        // Returns -1 when the row is no longer in the adapter, and that value is logged as is.
        int rowIndex = rowsAdapter.indexOf(row);
        HashMap data = new HashMap<>();
        Bundle fbData = new Bundle();
        Logger2.putValue(data, fbData, "row_index", rowIndex);
        HeaderItem header = row.getHeaderItem();
        // Rows without a header are logged without a parent_title entry.
        if (header != null) {
            String parentTitle = header.getName();
            data.put("parent_title", parentTitle);
            fbData.putString("parent_title", parentTitle);
        }
        Logger2.putValue(data, fbData, "item_index", listIndex);
        data.put("title", title);
        fbData.putString("title", title);
        // The tag must hold a decimal integer, or parseInt throws NumberFormatException.
        String currentLoc = com.bumptech.glide.e_2.l(requireContext(), Integer.parseInt(getTag()));
        data.put("current_loc", currentLoc);
        fbData.putString("current_loc", currentLoc);
        Logger2.logEvent(LazyFactory.get(), event, data, fbData);
    }
}
