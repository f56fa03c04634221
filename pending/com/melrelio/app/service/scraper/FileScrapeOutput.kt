/*
 * Holds an optional scraped media entity and episode record, both defaulting to null.
 */
package com.melrelio.app.service.scraper

import model.EpisodeRecord
import app.model.ScrapedMediaEntity

private data class FileScrapeOutput(
    val media: ScrapedMediaEntity? = null,
    val episode: EpisodeRecord? = null,
)
