/*
 * Runs a stored Function0 when a view is clicked.
 */
package app.payment.activation;

import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * کلیک لیسنری که Callback داده شده را صدا میزند
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects a switch branch in onClick, but every value, including anything other than 0 or 1,
     * ends in the same kind.invoke() call, so clicks behave alike for any host.
     */
    public final int host;
    public final Function0<?> kind;

    public ActionClickListener(int host, Function0<?> kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Function0<?> kind = this.kind;
        switch (this.host) {
            case 0:
                kind.invoke();
                break;
            case 1:
                kind.invoke();
                break;
            default:
                kind.invoke();
                break;
        }
    }
}
