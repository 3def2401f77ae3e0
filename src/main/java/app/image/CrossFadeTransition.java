/*
 * Cross-fades an image view from its current drawable to a newly loaded one. The class also serves
 * as a factory, but its create method returns NoTransition.instance rather than itself.
 */
package app.image;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;
import app.request.ImageRequest;
import app.target.ImageTarget;

public final class CrossFadeTransition implements Transition, TransitionFactory {

    @Override
    public boolean transition(Object result, ImageTarget target) {
        // The result must be a Drawable, or this cast throws ClassCastException.
        Drawable drawable = (Drawable) result;
        ImageView view = target.view;
        Drawable current = view.getDrawable();
        // Fade from a transparent drawable when the view shows nothing yet.
        Drawable start = current == null ? new ColorDrawable(0) : current;
        TransitionDrawable crossFade = new TransitionDrawable(new Drawable[]{start, drawable});
        // With cross-fade off, the start drawable stays fully drawn underneath while the new
        // drawable fades in over it, for 300 ms here.
        crossFade.setCrossFadeEnabled(false);
        crossFade.startTransition(300);
        view.setImageDrawable(crossFade);
        // Returning true sets this apart from NoTransition, which returns false.
        return true;
    }

    @Override
    public Transition create(ImageRequest request) {
        return NoTransition.instance;
    }
}
