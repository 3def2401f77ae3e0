package app.model

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow

/** A row of a collection's ad apps (sub-collection type 9): its id, title and type, and the paged ad apps. */
data class AdItem(val id: Int, val title: String, val type: Int?, val apps: Flow<PagingData<Any>>) : ListItem
