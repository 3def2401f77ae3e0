/*
 * Item view made of a single main image, with its layout chosen through getLayoutId.
 */
package app.preview;

import android.content.Context;
import android.widget.ImageView;

import app.widget.BaseItemView;

public final class ImageItemView extends BaseItemView {
    public ImageView mainImage;

    public ImageItemView(Context context) {
        super(context);
    }

    @Override // BaseItemView
    public int getLayoutId() {
        return 2131558694;
    }

    @Override // BaseItemView
    public ImageView getMainImageView() {
        // Returns the public mainImage field as last assigned, which is null by default.
        return this.mainImage;
    }
}
