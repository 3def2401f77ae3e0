/*
 * Header entry with a fixed id and title; its selected flag starts false and can change.
 */
package app.payment.ui;

public final class HeaderItem {
    public final int id;
    public final String title;
    public boolean selected;

    public HeaderItem(int id, String title) {
        this.id = id;
        this.title = title;
        selected = false;
    }
}
