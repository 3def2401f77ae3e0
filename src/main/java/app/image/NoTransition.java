/*
 * A transition that does nothing and returns false; it also holds shared instances of itself and
 * of CrossFadeTransition.
 */
package app.image;

import app.target.ImageTarget;

public final class NoTransition implements Transition {
    public static final NoTransition instance = new NoTransition();
    public static final CrossFadeTransition crossFadeInstance = new CrossFadeTransition();

    @Override
    public final boolean transition(Object result, ImageTarget target) {
        return false;
    }
}
