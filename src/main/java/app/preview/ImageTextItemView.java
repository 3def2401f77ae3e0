/*
 * Item view with a main image and title and subtitle text; it gives its layout and focus
 * foreground to BaseItemView as resource ids. The three child fields are refreshed from the
 * hierarchy in onViewAdded and stay null until those views are added.
 */
package app.preview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.res.ResourcesCompat;

import app.widget.BaseItemView;

public final class ImageTextItemView extends BaseItemView {
    public ImageView mainImage;
    public TextView subtitleText;
    public TextView titleText;

    public ImageTextItemView(Context context) {
        super(context);
    }

    @Override // BaseItemView
    public Drawable getFocusedForeground() {
        // A null theme loads the drawable without theme attributes.
        return ResourcesCompat.getDrawable(getResources(), 2131165411, null);
    }

    @Override // BaseItemView
    public int getLayoutId() {
        return 2131558496;
    }

    @Override // BaseItemView
    public ImageView getMainImageView() {
        return this.mainImage;
    }

    public final TextView getSubtitleText() {
        return this.subtitleText;
    }

    public final TextView getTitleText() {
        return this.titleText;
    }

    @Override
    public final void onViewAdded(View view) {
        super.onViewAdded(view);
        // This is refreshed on every added child, and an id not yet in the subtree leaves the
        // field null.
        this.mainImage = (ImageView) findViewById(2131362313);
        this.titleText = (TextView) findViewById(2131362319);
        this.subtitleText = (TextView) findViewById(2131362317);
    }

    /**
     * The setters swap only the stored reference, and a later onViewAdded replaces it again.
     */
    public final void setSubtitleText(TextView textView) {
        this.subtitleText = textView;
    }

    public final void setTitleText(TextView textView) {
        this.titleText = textView;
    }
}
