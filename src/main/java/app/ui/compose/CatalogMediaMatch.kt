/*
 * Pairs a playback record with the catalog source it came from and an optional local scraped
 * entity.
 */
package app.ui.compose

import app.model.ScrapedMediaEntity
import app.media.PlaybackRecord

data class CatalogMediaMatch(
    val matchId: String,
    val sourceName: String,
    val sourceType: String,
    val sourceIconRes: Int,
    val sourceOrder: Int,
    val media: PlaybackRecord,
    val localEntity: ScrapedMediaEntity?
)
