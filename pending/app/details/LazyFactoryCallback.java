package app.details;

import android.view.View;

import androidx.leanback.widget.s_2;

import app.paging.ApiPagingSource;
import app.usecase.GetStoreCollectionAdAppsUseCase;
import app.usecase.GetStoreCollectionAppsUseCase;
import app.usecase.GetStoreCollectionPaymentAppsUseCase;

import device.info.PagingConfig;

import kotlin.Unit;
import runtime.functions.Callback;

/**
 * kind selects the cast of source and extra. Kind 0 uses the four-argument constructor with a
 * View, and kinds 1 to 3 use the PagingConfig constructor.
 */
public final class LazyFactoryCallback implements Callback {
    public final int kind;
    public final Object source;
    public final int position;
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
                s_2 detailsRow = fragment.detailsRow;
                fragment.refreshRow(this.position, detailsRow, (View) this.extra);
                return Unit.INSTANCE;

            case 1:
                GetStoreCollectionAppsUseCase apps = (GetStoreCollectionAppsUseCase) this.source;
                int position = this.position;
                // The trailing 0 and 2 select the paging source variant for collection apps and
                // payment apps.
                return new ApiPagingSource(
                        apps.api,
                        (PagingConfig) this.extra,
                        position, 0
                );

            case 2:
                GetStoreCollectionAdAppsUseCase ads = (GetStoreCollectionAdAppsUseCase) this.source;
                int position2 = this.position;
                // The ad source uses a different constructor order, with position placed before
                // config.
                return new ApiPagingSource(
                        ads.api,
                        position2,
                        (PagingConfig) this.extra
                );

            default:
                GetStoreCollectionPaymentAppsUseCase paymentApps = (GetStoreCollectionPaymentAppsUseCase) this.source;
                int position3 = this.position;
                return new ApiPagingSource(
                        paymentApps.api,
                        (PagingConfig) this.extra,
                        position3, 2
                );
        }
    }
}
