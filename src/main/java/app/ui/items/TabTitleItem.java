/*
 * index and title are fixed at construction; only visible changes afterwards, and it starts false
 * as Java's boolean default.
 */
package app.ui.items;

/**
 * A titled tab of the header row, at its tab index.
 */
public final class TabTitleItem {
    private final int index;
    private final String title;
    /** Whether the tab shows its spark (the updates tab's mark); off unless set. */
    public boolean visible;

    public TabTitleItem(int index, String title) {
        this.index = index;
        this.title = title;
    }

    public final int getIndex() {
        return this.index;
    }

    public final String getTitle() {
        return this.title;
    }
}
