/*
 * Continue-watching items grouped under one library id.
 */
package app.mediaserver.ui

import app.util.format.ContinueWatchingItem

data class SearchLibraryGroup(
    val id: String,
    val items: List<ContinueWatchingItem>
)
