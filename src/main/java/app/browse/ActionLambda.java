package app.browse;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.o0_2;

import app.channel.ProcessSearchResultsCoroutine;
import app.channel.PublicStoreViewModel;
import config.FeatureFlags;
import core.UnitValue;
import functions.Callback;
import images.ImageLoader;
import launch.CoroutineLauncher;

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
        UnitValue unit = UnitValue.INSTANCE;
        CollectionBrowseFragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                // With the flag on, loading goes through the auth view model; otherwise a
                // coroutine in the store view model's scope processes the collection.
                if (FeatureFlags.isEnabled()) {
                    fragment.getAuthViewModel().loadCollection( fragment.getCollectionId(), ImageLoader.current() );
                } else {
                    PublicStoreViewModel value = (PublicStoreViewModel) fragment.browseViewModel.getValue();
                    int collectionId = fragment.getCollectionId();
                    // The final 3 is a mask that leaves the two null arguments at their defaults.
                    CoroutineLauncher.launch( o0_2.g( value ), null, null, new ProcessSearchResultsCoroutine( value, collectionId, null ), 3 );
                }
                // Presenters are set up right away, without waiting for the load to finish.
                fragment.setupPresenters();
                return unit;
            // Every kind other than 0 opens the authentication screen.
            default:
                Intent intent = new Intent( fragment.v0(), AuthenticationActivity.class );
                Context context = fragment.q();
                // When detached there is no context, so nothing is started.
                if (context != null) {
                    context.startActivity( intent );
                }
                return unit;
        }
    }
}
