package app.model

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow

/**
 * A row of a collection's paid apps (sub-collection type 10): its id, title and type, and the
 * paged payment apps.
 */
data class SectionItem(val id: Int, val title: String, val type: Int?, val apps: Flow<PagingData<Any>>) : ListItem
