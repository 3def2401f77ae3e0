/*
 * Typed base holding a button, a ScrollView, a StageStepBar and a title text view, with a factory
 * that inflates a fixed layout into an optional parent.
 */
package app.databinding;

import ir.zenvovel.store.R;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.loukwn.stagestepbar.StageStepBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class StepBarBinding extends ViewDataBinding {
    public final AppCompatButton backButton;

    public final ScrollView scrollView;

    public final StageStepBar stepBar;

    public final AppCompatTextView titleView;

    public StepBarBinding(DataBindingComponent bindingComponent, View root,
                             AppCompatButton backButton, ScrollView scrollView, StageStepBar stepBar,
                             AppCompatTextView titleView) {
        super(bindingComponent, root, viewIndex);

        this.backButton = backButton;
        this.scrollView = scrollView;
        this.stepBar = stepBar;
        this.titleView = titleView;
    }

    public static final int viewIndex = 0;

    public static StepBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated view is added to root. With false, root only
        // supplies layout parameters, and a null root means the XML layout parameters are not
        // applied. The result is cast to StepBarBinding.
        return inflateInternal(inflater, R.layout.fragment_activation_terms, root, attachToRoot, null);
    }
}
