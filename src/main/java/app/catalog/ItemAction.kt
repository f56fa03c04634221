package app.catalog

import catalog.MediaType2

/**
 * A work parsed from a server's item: its media type and the item's key (a Plex rating key).
 */
data class ItemAction(val type: MediaType2, val key: String)
