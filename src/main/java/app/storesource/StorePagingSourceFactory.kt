package app.storesource

import androidx.paging.PagingSource
import app.details.LazyFactoryCallback
import device.info.PagingConfig

/**
 * The signed-in store rows' paging sources: source is the row's use case, kind picks the row
 * (LazyFactoryCallback: 1 ad apps, 2 collection apps, 3 payment apps).
 */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun StorePagingSourceFactory(source: Any, config: PagingConfig, id: Int, kind: Int): () -> PagingSource<Int, Any> =
    { LazyFactoryCallback(source, config, id, kind).invoke() as PagingSource<Int, Any> }
