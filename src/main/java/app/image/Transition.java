/*
 * Contract for showing a loaded result on an image target, reporting the outcome as a boolean.
 */
package app.image;

import app.target.ImageTarget;

public interface Transition {
    boolean transition(Object result, ImageTarget target);
}
