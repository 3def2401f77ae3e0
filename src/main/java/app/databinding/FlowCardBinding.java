/*
 * Holds final references to eight views of a card layout, including a constraint Flow helper, a
 * LinearLayoutCompat, two buttons and two text views. Each is set once from the matching
 * constructor argument. With no inflate method, an instance is made only through a subclass
 * constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.helper.widget.Flow;

public abstract class FlowCardBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final AppCompatTextView textView;

    @NonNull
    public final Flow flow;

    @NonNull
    public final LinearLayoutCompat linearLayout;

    @NonNull
    public final AppCompatTextView textView2;

    @NonNull
    public final AppCompatButton button;

    @NonNull
    public final AppCompatButton button2;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final CardView cardView;

    /**
     * Arguments bind by position. button and button2 share a type, as do textView and textView2,
     * so a swap compiles without any error.
     */
    public FlowCardBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root,
            AppCompatTextView textView, Flow flow, LinearLayoutCompat linearLayout,
            AppCompatTextView textView2, AppCompatButton button, AppCompatButton button2,
            AppCompatImageView imageView, CardView cardView) {
        // 0 local fields, so no observables are watched.
        super(_bindingComponent, _root, 0);
        this.textView = textView;
        this.flow = flow;
        this.linearLayout = linearLayout;
        this.textView2 = textView2;
        this.button = button;
        this.button2 = button2;
        this.imageView = imageView;
        this.cardView = cardView;
    }
}
