/*
 * Provides shared text helpers for catalog data: turning blank text into null, building image URLs
 * and lenient date parsing.
 */
package com.melrelio.app.service.catalog

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

fun catalogImageUrl(path: String?): String? {
    val normalizedPath = path.normalizedText() ?: return null
    return if (normalizedPath.startsWith("https://") || normalizedPath.startsWith("http://")) {
        normalizedPath
    } else {
        // A relative path gets the base URL from a system property (or the default), with any
        // leading slash dropped, so "/a.jpg" becomes base + "a.jpg".
        System.getProperty("melrelio.catalog.image_url", "https://img.catalog-images.example/") + normalizedPath.removePrefix("/")
    }
}

internal fun String?.normalizedText(): String? {
    // Text that is only whitespace counts as absent.
    return this?.trim()?.takeIf(String::isNotEmpty)
}

internal fun parseRecommendationDate(
    value: String?,
    zoneId: ZoneId,
): LocalDate? {
    val normalized = value.normalizedText() ?: return null

    // Tries a timestamp with an offset first, converted to a local date in zoneId. Then it tries a
    // local date-time, then a plain date, and returns null if none parse.
    runCatching {
        OffsetDateTime.parse(normalized).atZoneSameInstant(zoneId).toLocalDate()
    }.getOrNull()?.let { return it }

    runCatching {
        LocalDateTime.parse(normalized, DateTimeFormatter.ISO_LOCAL_DATE_TIME).toLocalDate()
    }.getOrNull()?.let { return it }

    runCatching {
        LocalDate.parse(normalized, DateTimeFormatter.ISO_LOCAL_DATE)
    }.getOrNull()?.let { return it }

    return null
}
