/*
 * Runnable that reveals a title view inside the captured view and, for one kind, also moves focus
 * to a horizontal grid. Kind 0 only reveals the title, kind 1 reveals it and focuses the grid, and
 * any other kind reveals it without first checking that it exists.
 */
package app.details;

import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;

public final class DelayedFocusRunnable
implements Runnable {
    public final int kind;
    public final View view;

    public DelayedFocusRunnable(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                TextView title = (TextView) this.view.findViewById(2131362125);
                if (title == null) return;
                // 0 is View.VISIBLE.
                title.setVisibility(0);
                return;
            }
            case 1: {
                View view = this.view;
                TextView title = (TextView) view.findViewById(2131362125);
                // Kind 1 checks each lookup on its own, so a missing title still lets the grid
                // take focus.
                if (title != null) {
                    title.setVisibility(0);
                }
                HorizontalGridView grid = (HorizontalGridView) view.findViewById(2131362121);
                if (grid != null) {
                    grid.requestFocus();
                }
                return;
            }
            default:
                // There is no null check here, so the view must contain the title or this kind
                // throws NullPointerException.
                TextView title = this.view.findViewById(2131362125);
                title.setVisibility(0);
        }
    }
}
