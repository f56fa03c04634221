package net

import app.model.PlayerSource

/**
 * The file being played from a stored source: the source ([item]), whose id keys its availability,
 * and the file's [key] within it, which the availability check is asked about.
 */
data class MediaSource(
    val item: PlayerSource,
    val key: String,
)
