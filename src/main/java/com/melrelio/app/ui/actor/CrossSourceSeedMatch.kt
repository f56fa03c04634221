/*
 * Holds one source's match: the source's identity and order, its playback record, and an optional
 * local scraped entity.
 */
package com.melrelio.app.ui.actor

import app.media.PlaybackRecord
import app.model.ScrapedMediaEntity

data class CrossSourceSeedMatch(
    val id: String,
    val sourceIdentifier: String,
    val sourceName: String,
    val sourceType: String,
    val sourceIconRes: Int,
    val sourceOrder: Int,
    val media: PlaybackRecord,
    val localEntity: ScrapedMediaEntity?
)
