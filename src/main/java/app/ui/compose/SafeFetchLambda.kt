/*
 * Loads a playback option for a match, work and optional episode, and turns any failure into null.
 */
package app.ui.compose

import catalog.CatalogEpisode
import catalog.CatalogWork
import java.util.concurrent.CancellationException

class SafeFetchLambda(
    private val owner: MetadataRepository,
    private val match: CatalogMediaMatch,
    private val work: CatalogWork,
    private val media: CatalogEpisode?,
) {
    suspend operator fun invoke(): CatalogPlaybackOption? = try {
        owner.loadSelection(match, work, media)
    } catch (error: CancellationException) {
        throw error
    } catch (_: Throwable) {
        null
    }
}
