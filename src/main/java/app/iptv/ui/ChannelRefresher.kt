/*
 * Asks the channel repository to refresh, passing false as its only argument.
 */
package app.iptv.ui

import app.data.store.IptvRepository

suspend fun ChannelRefresher(repository: IptvRepository) {
    repository.refresh(false)
}
