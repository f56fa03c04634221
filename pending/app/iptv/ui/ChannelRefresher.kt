/*
 * Asks the channel repository to refresh, passing false as its only argument.
 */
package app.iptv.ui

import app.data.playlist.ChannelRepository

suspend fun ChannelRefresher(repository: ChannelRepository) {
    repository.refresh(false)
}
