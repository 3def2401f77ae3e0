package app.provider;

import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;

import api.PagingApi2;
import app.paging.ApiPagingSource;
import kotlinx.coroutines.flow.Flow;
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

    /**
     * The apps of collection id, ten to a page, with the store's request parameters (the paging
     * source of LazyFactoryCallback kind 2).
     */
    public static Flow<PagingData<Object>> invoke(GetStoreCollectionAppsUseCase useCase, int id, device.info.PagingConfig config) {
        return new Pager<Integer, Object>(new PagingConfig(10), null, () -> new ApiPagingSource(useCase.provider, id, config)).getFlow();
    }
}
