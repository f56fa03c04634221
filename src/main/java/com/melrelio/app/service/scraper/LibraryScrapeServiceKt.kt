/*
 * Builds a TMDB image URL from a path and size; a blank path gives null and absolute http(s) URLs
 * pass through unchanged.
 */
package com.melrelio.app.service.scraper

internal fun String?.toTmdbImageUrl(size: String): String? {
    if (isNullOrBlank()) return null
    if (startsWith("http://") || startsWith("https://")) return this
    val normalized = if (startsWith("/")) this else "/$this"
    return System.getProperty("melrelio.tmdb.image_url", "https://image.tmdb.org/t/p/").trimEnd('/') + "/$size$normalized"
}
