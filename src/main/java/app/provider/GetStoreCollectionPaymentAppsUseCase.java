/*
 * Keeps only the PagingApi2 passed second; the PaymentTransaction argument is accepted and then
 * dropped.
 */
package app.provider;

import api.PagingApi2;
import repository.PaymentTransaction;

public final class GetStoreCollectionPaymentAppsUseCase {

    public final PagingApi2 provider;

    /**
     * تابع سازنده؛ فقط provider2 نگه داشته می‌شود
     */
    public GetStoreCollectionPaymentAppsUseCase(PaymentTransaction provider, PagingApi2 provider2) {
        this.provider = provider2;
    }
}
