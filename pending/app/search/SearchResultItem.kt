package app.search

import app.browse.model.MediaFolder
import app.data.model.MediaItem

/**
 * Pairs a media item with the folder it was found in, under one id.
 */
data class SearchResultItem(val id: String, val media: MediaItem, val folder: MediaFolder)
