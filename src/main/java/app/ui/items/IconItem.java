/*
 * An immutable pair set once in the constructor; resource is a drawable resource id.
 */
package app.ui.items;

/**
 * An icon of the header row: its kind (1 search, 2 account) and its drawable.
 */
public final class IconItem {
    public final int kind;
    public final int resource;

    public IconItem(int kind, int resource) {
        this.kind = kind;
        this.resource = resource;
    }
}
