package app.provider;

import api.PagingApi2;
import repository.PaymentTransaction;

public final class GetStoreCollectionAppsUseCase {

    public final PagingApi2 provider;

    /**
     * تابع سازنده؛ فقط provider2 نگه داشته می‌شود
     */
    public GetStoreCollectionAppsUseCase(PaymentTransaction provider, PagingApi2 provider2) {
        // The PaymentTransaction argument is accepted but never stored or used here.
        this.provider = provider2;
    }
}
