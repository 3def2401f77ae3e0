package app.browse;

import android.content.Context;
import android.content.Intent;

import functions.Callback;
import kotlin.Unit;

import ir.zenvovel.store.presentation.view.authentication.AuthenticationActivity;

/**
 * Actions of {@link CollectionBrowseFragment}, chosen by {@code kind}.
 */
public final class ActionLambda implements Callback {
    public final int kind;
    public final CollectionBrowseFragment fragment;

    public ActionLambda(CollectionBrowseFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        CollectionBrowseFragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                // The fragment's own load: signed in through the auth view model, otherwise the
                // public collection; presenters are set up right away, without waiting for it.
                fragment.setupListeners();
                return unit;
            // Every kind other than 0 opens the authentication screen.
            default:
                Intent intent = new Intent( fragment.requireContext(), AuthenticationActivity.class );
                Context context = fragment.getContext();
                // When detached there is no context, so nothing is started.
                if (context != null) {
                    context.startActivity( intent );
                }
                return unit;
        }
    }
}
