/*
 * Holds show and episode data as loose maps; only the show may be null.
 */
package com.melrelio.app.service.trakt

data class EpisodePayload(
    val show: Map<String, Any>?,
    val episode: Map<String, Any>
)
