/*
 * Holds two static attribute-id arrays in an abstract class, so they are read through the class
 * and not through an instance.
 */
package app.ui;

// Styleable attribute id arrays.
public abstract class StyleAttrs {
    public static final int[] CONTAINER = {2130903757, 2130904265};
    public static final int[] CONTAINER_LAYOUT = {16842931, 2130903768, 2130903769, 2130903770, 2130903819, 2130903829, 2130903830};
}
