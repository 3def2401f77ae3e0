/*
 * Callback whose kind picks between refreshing the details row of an AppDetailsFragment2 and
 * building a paging source for one of three store collection use cases. The first constructor
 * serves kind 0, with a View as extra. The second serves the paging kinds, with a PagingConfig.
 * Each invoke of a paging kind returns a new ApiPagingSource built from the use case's provider,
 * the position and the config.
 */
package app.details;

import android.view.View;

import androidx.leanback.widget.DetailsOverviewRow;

import app.paging.ApiPagingSource;
import app.provider.GetStoreCollectionAdAppsUseCase;
import app.provider.GetStoreCollectionAppsUseCase;
import app.provider.GetStoreCollectionPaymentAppsUseCase;

import device.info.PagingConfig;

import kotlin.Unit;
import runtime.functions.Callback;

public final class LazyFactoryCallback implements Callback {
    public final int kind;
    public final Object source;
    public final int position;
    /**
     * Holds a View for kind 0 and a PagingConfig for every other kind. A mismatch with the kind
     * fails with ClassCastException on invoke.
     */
    public final Object extra;

    public LazyFactoryCallback(Object source, int position, Object reservedRef, int kind) {
        this.kind = kind;
        this.source = source;
        this.position = position;
        this.extra = reservedRef;
    }

    public LazyFactoryCallback(Object source, PagingConfig config, int position, int kind) {
        this.kind = kind;
        this.source = source;
        this.extra = config;
        this.position = position;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                AppDetailsFragment2 fragment = (AppDetailsFragment2) this.source;
                // The row is read from the fragment when the callback is invoked, not when it is
                // created, so the refresh uses whatever row the fragment holds at that moment.
                DetailsOverviewRow detailsRow = fragment.getDetailsRow();
                fragment.refreshRow(this.position, detailsRow, (View) this.extra);
                return Unit.INSTANCE;

            case 1:
                GetStoreCollectionAdAppsUseCase apps = (GetStoreCollectionAdAppsUseCase) this.source;
                int position = this.position;
                // The trailing 0 and 2 select the paging source variant for ad apps and
                // payment apps.
                return new ApiPagingSource(
                        apps.provider,
                        (PagingConfig) this.extra,
                        position, 0
                );

            case 2:
                GetStoreCollectionAppsUseCase ads = (GetStoreCollectionAppsUseCase) this.source;
                int position2 = this.position;
                // The collection apps source uses a different constructor order, with position placed before
                // config.
                return new ApiPagingSource(
                        ads.provider,
                        position2,
                        (PagingConfig) this.extra
                );

            default:
                // Kind 3 and any other value above 2 take the payment apps branch.
                GetStoreCollectionPaymentAppsUseCase paymentApps = (GetStoreCollectionPaymentAppsUseCase) this.source;
                int position3 = this.position;
                return new ApiPagingSource(
                        paymentApps.provider,
                        (PagingConfig) this.extra,
                        position3, 2
                );
        }
    }
}
