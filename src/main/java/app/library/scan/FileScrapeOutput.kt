/*
 * Pairs an optional scraped media record with an optional episode record.
 */
package app.library.scan

import app.model.ScrapedEpisodeEntity
import app.model.ScrapedMediaEntity

internal data class FileScrapeOutput(
    val media: ScrapedMediaEntity? = null,
    val episode: ScrapedEpisodeEntity? = null,
)
