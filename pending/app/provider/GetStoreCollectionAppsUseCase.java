package app.provider;

import androidx.paging.Pager;

import api.PagingApi2;
import app.details.LazyFactoryCallback;
import device.info.PagingConfig;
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
     * جریان صفحه‌بندی شده اپ‌های یک کالکشن را می‌سازد
     */
    public static Flow invoke(GetStoreCollectionAppsUseCase useCase, int collectionId,
            PagingConfig pagingConfig) {
        // Throws NullPointerException for a null use case before any paging objects are built.
        useCase.getClass();
        androidx.paging.PagingConfig config = new androidx.paging.PagingConfig(10);
        LazyFactoryCallback factory = new LazyFactoryCallback(useCase, collectionId, pagingConfig, 2);
        // Each call builds a new Pager, so callers get independent flows rather than a shared one.
        return new Pager(config, null, factory).getFlow();
    }
}
