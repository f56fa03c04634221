/*
 * Holds one cast member of a TMDB title, with billing order.
 */
package com.melrelio.app.service.scraper

data class TmdbActor(
    val actorId: String,
    val tmdbId: String,
    val name: String,
    val role: String,
    val avatarPath: String?,
    val order: Int
)
