/*
 * Holds one ImageView, fixed at construction and exposed as a public final field.
 */
package app.target;

import android.widget.ImageView;

/** The view that an image transition shows its result in. */
public class ImageTarget {
    public final ImageView view;

    public ImageTarget(ImageView view) {
        this.view = view;
    }
}
