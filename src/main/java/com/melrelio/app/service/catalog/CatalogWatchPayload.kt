/*
 * Holds a numeric TMDB id together with a media type given as plain text.
 */
package com.melrelio.app.service.catalog

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class CatalogWatchPayload(
    val tmdbId: Long,
    val type: String,
)
