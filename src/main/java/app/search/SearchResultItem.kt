/*
 * Plain value holder that ties an id to one media item and its folder.
 */
package app.search

import com.melrelio.app.data.model.MediaFolder
import app.data.model.MediaItem

data class SearchResultItem(val id: String, val media: MediaItem, val folder: MediaFolder)
