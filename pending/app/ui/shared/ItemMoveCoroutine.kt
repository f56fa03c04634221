/*
 * Suspends while the view model's media source service removes the given source.
 */
package app.ui.shared

import app.model.PlayerSource

/** Suspend-block: remove helper */
internal suspend fun itemMoveCoroutine(
    host: MediaSourceViewModel,
    item: PlayerSource,
) {
    host.mediaSourceService.removeSource(item)
}
