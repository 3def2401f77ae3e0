/*
 * The abstract base of the instant-install dialog's binding. A concrete binding hands its six
 * views to the constructor, which stores them in public final fields, and the static inflate
 * creates one from fragment_instant_install.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ir.zenvovel.store.R;

/**
 * Instant-install dialog: the app's image, title and description, install and cancel buttons and
 * a progress bar; no variables are bound.
 */
public abstract class InstantInstallBinding extends ViewDataBinding {
    public final AppCompatImageView imageView;
    public final AppCompatButton cancelButton;
    public final AppCompatTextView descriptionView;
    public final AppCompatButton installButton;
    public final ProgressBar progressBar;
    public final AppCompatTextView titleView;

    protected InstantInstallBinding(DataBindingComponent bindingComponent, View root, AppCompatImageView imageView,
            AppCompatButton cancelButton, AppCompatTextView descriptionView, AppCompatButton installButton,
            ProgressBar progressBar, AppCompatTextView titleView) {
        // A local field count of zero means no observable fields are watched.
        super(bindingComponent, root, 0);
        this.imageView = imageView;
        this.cancelButton = cancelButton;
        this.descriptionView = descriptionView;
        this.installButton = installButton;
        this.progressBar = progressBar;
        this.titleView = titleView;
    }

    /**
     * As with LayoutInflater, true adds the inflated view to root, and false only uses root for
     * layout parameters.
     */
    public static InstantInstallBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // A null component selects the default binding component, and the result is typed to this
        // class through inflateInternal's generic return.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_instant_install, root, attachToRoot, null);
    }
}
