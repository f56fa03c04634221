/*
 * Continue-watching items grouped under one library id.
 */
package app.mediaserver.ui

import app.data.model.ListEntry

data class SearchLibraryGroup(
    val id: String,
    val items: List<ListEntry>
)
