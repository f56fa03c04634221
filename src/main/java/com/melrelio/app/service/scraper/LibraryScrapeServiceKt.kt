package com.melrelio.app.service.scraper

/**
 * Null or blank input gives null; http(s) URLs are returned unchanged.
 */
internal fun String?.toTmdbImageUrl(size: String): String? {
    if (isNullOrBlank()) return null
    if (startsWith("http://") || startsWith("https://")) return this
    val normalized = if (startsWith("/")) this else "/$this"
    return "https://image.tmdb.org/t/p/$size$normalized"
}
