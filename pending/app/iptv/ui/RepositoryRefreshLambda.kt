package app.iptv.ui

import app.data.ChannelRepository

/**
 * Suspends until the refresh returns, so call it from a coroutine.
 */
suspend fun refreshRepository(repository: ChannelRepository) {
    repository.refresh(false)
}
