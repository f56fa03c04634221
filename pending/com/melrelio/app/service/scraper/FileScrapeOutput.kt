package com.melrelio.app.service.scraper

import model.EpisodeRecord
import model.MediaItem2

/**
 * Visible only inside this file; media and episode each default to null.
 */
private data class FileScrapeOutput(
    val media: MediaItem2? = null,
    val episode: EpisodeRecord? = null,
)
