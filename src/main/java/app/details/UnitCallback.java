/*
 * Callback that calls reload on the captured AppDetailsFragment2 and returns Unit.
 */
package app.details;

import kotlin.Unit;
import runtime.functions.Callback;

public final class UnitCallback implements Callback {
    public final int kind;
    public final AppDetailsFragment2 fragment;

    public UnitCallback(AppDetailsFragment2 fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Both branches call reload, so the kind does not change what happens.
        switch (this.kind) {
            case 0:
                this.fragment.reload();
                return Unit.INSTANCE;

            default:
                this.fragment.reload();
                return Unit.INSTANCE;
        }
    }
}
