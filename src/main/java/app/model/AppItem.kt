package app.model

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow

/** A row of a collection's apps: its id, title and type, and the paged apps it shows. */
data class AppItem(val id: Int, val title: String, val type: Int, val apps: Flow<PagingData<Any>>) : ListItem
