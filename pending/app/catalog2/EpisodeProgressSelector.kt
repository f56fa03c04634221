/*
 * Selector that maps an episode to its integer progress value.
 */
package app.catalog2

import app.models.EpisodeEntry

internal object EpisodeProgressSelector : Function1<EpisodeEntry, Int> {
    override fun invoke(entry: EpisodeEntry): Int = entry.progress
}
