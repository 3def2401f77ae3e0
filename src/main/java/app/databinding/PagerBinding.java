/*
 * Holds final references to a DotsIndicator, a ViewPager2 and two image views, each set once from
 * the constructor argument in the same position. There is no inflate method, so instances come
 * through a subclass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public abstract class PagerBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final DotsIndicator dotsIndicator;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final AppCompatImageView imageView2;

    /**
     * imageView and imageView2 share a type, so swapping them compiles without any error.
     */
    public PagerBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, DotsIndicator dotsIndicator,
            ViewPager2 viewPager, AppCompatImageView imageView, AppCompatImageView imageView2) {
        // 0 local fields, so no observable is tracked.
        super(_bindingComponent, _root, 0);
        this.dotsIndicator = dotsIndicator;
        this.viewPager = viewPager;
        this.imageView = imageView;
        this.imageView2 = imageView2;
    }
}
