/*
 * Holds the views of a profile header: three AppCompatImageViews and a TextView; the 0 given to
 * ViewDataBinding means no observable local fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ProfileHeaderBinding extends ViewDataBinding {

    public static final int ZERO = 0;
    public final AppCompatImageView avatarImage;
    public final AppCompatImageView badgeImage;
    public final AppCompatImageView chevronImage;
    public final TextView nameText;

    public ProfileHeaderBinding(DataBindingComponent dataBindingComponent, View view, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, TextView textView, AppCompatImageView appCompatImageView3) {
        super(dataBindingComponent, view, 0);
        // Arguments come as avatar, badge, name text, chevron, so the text view sits third even
        // though it is declared last.
        this.avatarImage = appCompatImageView;
        this.badgeImage = appCompatImageView2;
        this.nameText = textView;
        this.chevronImage = appCompatImageView3;
    }
}
