/*
 * Selector that maps an episode to its air date, which may be null.
 */
package app.catalog2

import app.models.EpisodeEntry

internal object EpisodeAirDateSelector : Function1<EpisodeEntry, String?> {
    override fun invoke(entry: EpisodeEntry): String? {
        return entry.airDate
    }
}
