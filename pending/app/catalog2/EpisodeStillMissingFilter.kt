/*
 * Predicate that keeps episodes whose progress is zero or below; progress 1 is excluded.
 */
package app.catalog2

import app.models.EpisodeEntry

internal object EpisodeStillMissingFilter : Function1<EpisodeEntry, Boolean> {
    override fun invoke(episode: EpisodeEntry): Boolean {
        return episode.progress <= 0
    }
}
