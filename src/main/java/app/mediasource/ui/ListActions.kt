package app.mediasource.ui

import app.media.model.DiscoveredMediaServer
import app.ui.compose.MediaServerCardState

/**
 * Groups the server list callbacks into one parameter. Card actions take the card, add takes the
 * source type, addDiscovered the found server, and reorder the cards in their new order.
 */
class ListActions(
    val open: (MediaServerCardState) -> Any?,
    val refresh: (MediaServerCardState) -> Any?,
    val editAppearance: (MediaServerCardState) -> Any?,
    val edit: (MediaServerCardState) -> Any?,
    val delete: (MediaServerCardState) -> Any?,
    val add: (String) -> Any?,
    val addDiscovered: (DiscoveredMediaServer) -> Any?,
    val reorder: (List<MediaServerCardState>) -> Any?,
)
