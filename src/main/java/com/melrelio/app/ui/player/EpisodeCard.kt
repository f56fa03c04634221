/*
 * Wraps episode metadata as a keyed item whose key is "episode-" plus the episode id.
 */
package com.melrelio.app.ui.player

internal data class EpisodeCard(
    val episode: TvEpisodeMetadata,
) : KeyedItem {
    override fun getKey(): String = "episode-${episode.id}"

    override fun toString(): String = "Card(episode=$episode)"
}
