/*
 * Holds a FrameLayout and a ProgressBar, both set once in the constructor, and inflates the
 * fragment_transactions_list layout into a parent the caller chooses.
 */
package app.databinding;

import ir.zenvovel.store.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

public abstract class ProgressLayoutBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ProgressBar progressBar;

    public ProgressLayoutBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root,
            FrameLayout frameLayout, ProgressBar progressBar) {
        super(_bindingComponent, _root, 0);
        this.frameLayout = frameLayout;
        this.progressBar = progressBar;
    }

    /**
     * With attachToRoot true the new view is added to root; with false, root only supplies layout
     * parameters.
     */
    public static ProgressLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.fragment_transactions_list, root, attachToRoot, null);
    }
}
