/*
 * Models one recommended catalog entry and derives display values from it: a list identity, a
 * detail target, a description, a metadata line and a popularity figure; asFeatured yields a copy
 * with overridden text and images.
 */
package com.melrelio.app.service.catalog

import java.time.LocalDate
import java.time.ZoneId

data class CatalogRecommendationItem(
    val id: String = "",
    val mediaType: String = "",
    val tmdbId: String? = null,
    val title: String = "",
    val overview: String? = null,
    val recommendationText: String? = null,
    val releaseYear: Int? = null,
    val posterPath: String? = null,
    val backdropPath: String? = null,
    val watchCount: Int? = null,
    val recommendationId: String? = null,
    val recommendedAt: String? = null,
    val workGenres: List<CatalogWorkGenre>? = null,
) {
    /**
     * A blank recommendationId falls back to the catalog key, so media type "movie" with id 42
     * gives "movie|42".
     */
    val stableId: String get() = recommendationId?.takeIf { it.isNotBlank() } ?: "$mediaType|$id"
    val catalogIdentity: String get() = "$mediaType|$id"
    val detailTarget: CatalogTarget? get() = CatalogTarget.from(mediaType, tmdbId)
    /**
     * Recommendation text wins, and overview is used only when normalizedText yields null for the
     * recommendation text.
     */
    val descriptionText: String? get() = recommendationText.normalizedText() ?: overview.normalizedText()

    val metadataText: String?
        get() {
            val parts = mutableListOf<String>()
            releaseYear?.takeIf { it > 0 }?.let { parts += it.toString() }
            // Names that are blank after trimming are dropped, duplicates are removed and at most
            // three are kept; year 2019 with Drama, Drama and Comedy gives "2019 · Drama ·
            // Comedy".
            val genres = workGenres.orEmpty()
                .mapNotNull { it.genre?.name?.trim().takeUnless(String?::isNullOrEmpty) }
                .distinct()
                .take(3)
            if (genres.isNotEmpty()) parts += genres.joinToString(" · ")
            // Returns null, not an empty string, when there is neither a positive year nor a
            // genre.
            return parts.takeIf { it.isNotEmpty() }?.joinToString(" · ")
        }

    /**
     * Counts of 10 or less yield null, so 11 is the smallest value shown.
     */
    val heat: Int? get() = watchCount?.takeIf { it > 10 }

    fun isRecommendedToday(
        today: LocalDate = LocalDate.now(),
        zoneId: ZoneId = ZoneId.systemDefault(),
    ): Boolean =
        parseRecommendationDate(recommendedAt, zoneId) == today

    /**
     * Clearing recommendationId makes stableId fall back to catalogIdentity.
     */
    fun asFeatured(
        landscapeImagePath: String?,
        portraitImagePath: String?,
        reason: String?,
    ): CatalogRecommendationItem = copy(
        recommendationText = reason.normalizedText() ?: recommendationText,
        posterPath = portraitImagePath.normalizedText() ?: posterPath,
        backdropPath = landscapeImagePath.normalizedText() ?: backdropPath,
        recommendationId = null,
    )
}
