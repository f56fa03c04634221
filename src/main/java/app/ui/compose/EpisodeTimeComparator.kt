/*
 * Maps an episode to its `episodeNumber`, usable as a sort key.
 */
package app.ui.compose

import app.model.ScrapedEpisodeEntity

private class EpisodeTimeComparator : (ScrapedEpisodeEntity) -> Int {
    override fun invoke(it: ScrapedEpisodeEntity): Int = it.episodeNumber
}
