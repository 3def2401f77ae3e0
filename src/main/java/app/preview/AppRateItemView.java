/*
 * List item view with a main image, a title, a subtitle and a rating text inside a LinearLayout
 * container; its layout and focus foreground go to BaseItemView as resource ids. onViewAdded looks
 * the children up again each time a child is added, so each field stays null until its view exists
 * and then tracks the hierarchy.
 */
package app.preview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.res.ResourcesCompat;

import app.widget.BaseItemView;

public final class AppRateItemView extends BaseItemView {
    public TextView appRate;
    public LinearLayout appRateContainer;
    public ImageView mainImage;
    public TextView subtitleText;
    public TextView titleText;

    public AppRateItemView(Context context) {
        super(context);
    }

    public final TextView getAppRate() {
        return this.appRate;
    }

    public final LinearLayout getAppRateContainer() {
        return this.appRateContainer;
    }

    @Override // BaseItemView
    public Drawable getFocusedForeground() {
        // A null theme means the drawable is loaded without theme attributes.
        return ResourcesCompat.getDrawable(getResources(), 2131165472, null);
    }

    @Override // BaseItemView
    public int getLayoutId() {
        return 2131558578;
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
        // Each lookup searches this view's subtree, and an id that is missing there yields null
        // rather than an error.
        this.mainImage = (ImageView) findViewById(2131362391);
        this.titleText = (TextView) findViewById(2131362397);
        this.subtitleText = (TextView) findViewById(2131362395);
        this.appRate = (TextView) findViewById(2131362387);
        ImageView iconImage = (ImageView) findViewById(2131362389);
        this.appRateContainer = (LinearLayout) findViewById(2131362388);
    }

    /**
     * These setters change only the stored reference, not the hierarchy, and the next onViewAdded
     * replaces them.
     */
    public final void setAppRate(TextView textView) {
        this.appRate = textView;
    }

    public final void setAppRateContainer(LinearLayout linearLayout) {
        this.appRateContainer = linearLayout;
    }

    public final void setSubtitleText(TextView textView) {
        this.subtitleText = textView;
    }

    public final void setTitleText(TextView textView) {
        this.titleText = textView;
    }
}
