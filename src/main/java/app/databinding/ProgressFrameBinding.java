/*
 * Holds a FrameLayout and a ProgressBar, both set once in the constructor, and inflates the
 * fragment_purchases_list layout with no parent.
 */
package app.databinding;

import ir.zenvovel.store.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

public abstract class ProgressFrameBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final FrameLayout frameLayout;

    /**
     * Parameter order is frameLayout then progressBar, while the fields are declared the other way
     * round; callers must follow the parameter order.
     */
    public ProgressFrameBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root,
            FrameLayout frameLayout, ProgressBar progressBar) {
        super(_bindingComponent, _root, 0);
        this.progressBar = progressBar;
        this.frameLayout = frameLayout;
    }

    public static ProgressFrameBinding inflate(LayoutInflater inflater) {
        return inflateInternal(inflater, R.layout.fragment_purchases_list, null, false, null);
    }
}
