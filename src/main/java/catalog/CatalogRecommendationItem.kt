/*
 * Holds one catalog recommendation, with a default for every field, and derives display and
 * identity values from it. These values are a description that prefers recommendation text over
 * overview, a subtitle, a validated CatalogTarget, and keys; withArtwork overlays non-blank
 * replacements onto a copy.
 */
package catalog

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
    private val recommendationId: String? = null,
    val recommendedAt: String? = null,
    val workGenres: List<CatalogWorkGenre>? = null,
) {
    /**
     * Each argument replaces its field only when non-blank, so a null or blank value keeps the
     * current one; for example, poster " " leaves posterPath unchanged.
     */
    fun withArtwork(
        backdrop: String?,
        poster: String?,
        text: String?,
    ): CatalogRecommendationItem = copy(
        recommendationText = text.nonBlankOrNull() ?: recommendationText,
        posterPath = poster.nonBlankOrNull() ?: posterPath,
        backdropPath = backdrop.nonBlankOrNull() ?: backdropPath,
    )

    val key: String
        get() = "$mediaType|$id"

    val description: String?
        get() = recommendationText.nonBlankOrNull() ?: overview.nonBlankOrNull()

    /**
     * Null unless mediaType parses and the trimmed tmdbId is all digits and a positive Long; for
     * example, " 42 " yields tmdbId "42", while "0" or "4a" yields null.
     */
    val mediaRef: CatalogTarget?
        get() {
            val type = CatalogTypeParser.parse(mediaType) ?: return null
            val normalizedId = tmdbId?.trim().orEmpty()
            if (normalizedId.isEmpty() || normalizedId.any { !it.isDigit() }) return null
            val numericId = normalizedId.toLongOrNull()
            // An all-digit string can still exceed Long's range, and toLongOrNull then returns
            // null.
            if (numericId == null || numericId <= 0L) return null
            return CatalogTarget(
                mediaType = type,
                tmdbId = normalizedId,
            )
        }

    // Release year and up to three distinct genre names, joined with a middle dot.
    val subtitle: String?
        get() = buildList {
            releaseYear?.takeIf { it > 0 }?.let { add(it.toString()) }
            workGenres
                .orEmpty()
                .mapNotNull { it.genre?.name?.trim()?.takeIf(String::isNotEmpty) }
                .distinct()
                .take(3)
                .takeIf(List<String>::isNotEmpty)
                ?.joinToString(" · ")
                ?.let(::add)
        }.takeIf(List<String>::isNotEmpty)?.joinToString(" · ")

    /**
     * Prefers a non-blank recommendationId and otherwise falls back to the same value as key.
     */
    val stableId: String
        get() = recommendationId?.takeIf(String::isNotBlank) ?: "$mediaType|$id"

}

/** The string itself, or null when it is null or blank. */
private fun String?.nonBlankOrNull(): String? = this?.takeIf { it.isNotBlank() }
