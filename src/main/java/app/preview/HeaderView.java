/*
 * TabView subclass that carries an integer index, which starts at 0 and changes only through
 * setIndex or the public field.
 */
package app.preview;

import android.content.Context;

import app.tabs.TabView;

public final class HeaderView extends TabView {
    public int index;

    public HeaderView(Context context) {
        super(context);
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int i) {
        this.index = i;
    }
}
