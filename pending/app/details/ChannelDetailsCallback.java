/*
 * Defers a row refresh. The callback captures a details fragment, a row position, a row and a
 * view. When invoked, it passes the last three to that fragment's refreshRow and returns the unit
 * value.
 */
package app.details;

import android.view.View;

import androidx.leanback.widget.s_2;

import app.base.BaseDetailsFragment;

import ir.zenvovel.store.presentation.view.detail.channel.ChannelDetailsFragment;

import runtime.UnitValue;
import runtime.functions.Callback;

public final class ChannelDetailsCallback implements Callback {
    public final int kind;
    public final BaseDetailsFragment owner;
    public final int position;
    public final s_2 row;
    public final View view;

    public ChannelDetailsCallback(BaseDetailsFragment owner, int position, s_2 row, View view, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
        this.row = row;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        // Kind 0 treats the owner as an AppDetailsFragment2, and every other kind treats it as a
        // ChannelDetailsFragment, so a kind that does not match the owner's real class fails with
        // ClassCastException.
        switch (this.kind) {
            case 0:
                ((AppDetailsFragment2) this.owner).refreshRow(this.position, this.row, this.view);
                return UnitValue.INSTANCE;

            default:
                ((ChannelDetailsFragment) this.owner).refreshRow(this.position, this.row, this.view);
                return UnitValue.INSTANCE;
        }
    }
}
