/*
 * Models one recommended title and derives display and navigation values from its raw fields.
 * Callers read the computed properties instead of the private fields: description picks
 * recommendation text or overview, subtitle joins year and genres, and watchCount filters small
 * counts. toMediaTarget checks the TMDB id before building a navigation target. withOverrides lets
 * later non-blank values replace images and text. The companion check compares recommendedAt with
 * the device's local date.
 */
package app.catalog

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

data class CatalogRecommendationItem(
    val id: String = "",
    val mediaType: String = "",
    val tmdbId: String? = null,
    val title: String = "",
    private val overview: String? = null,
    private val recommendationText: String? = null,
    private val releaseYear: Int? = null,
    val posterPath: String? = null,
    private val hasTextlessPoster: Boolean? = null,
    private val posterLanguage: String? = null,
    val backdropPath: String? = null,
    private val rawWatchCount: Int? = null,
    private val recommendedAt: String? = null,
    private val workGenres: List<CatalogGenre>? = null,
) {
    private val recommendationId: String? = null

    /**
     * An argument replaces the current value only when nullIfBlank gives it back as non-null.
     * Otherwise the existing value stays. For example, withOverrides("", null, "Great pick")
     * changes only recommendationText.
     */
    fun withOverrides(
        backdropPath: String?,
        posterPath: String?,
        recommendationText: String?,
    ): CatalogRecommendationItem {
        return copy(
            recommendationText = recommendationText.nullIfBlank() ?: this.recommendationText,
            posterPath = posterPath.nullIfBlank() ?: this.posterPath,
            backdropPath = backdropPath.nullIfBlank() ?: this.backdropPath,
        )
    }

    /**
     * Joins media type and id with a pipe, so "movie" and "42" give "movie|42".
     */
    val key: String
        get() = "$mediaType|$id"

    /**
     * The recommendation text wins over the overview, and overview is used only when the text is
     * blank or null.
     */
    val description: String?
        get() = recommendationText.nullIfBlank() ?: overview.nullIfBlank()

    /**
     * Returns null unless the media type is known and tmdbId, once trimmed, is all digits and
     * parses to a positive Long. For example, " 0 " fails the positive check, "-5" fails the digit
     * check, and a digit string too long for a Long fails parsing. The trimmed string, not the
     * parsed number, becomes the id, so "007" stays "007".
     */
    fun toMediaTarget(): MediaTarget? {
        val type = MediaTypes.fromValue(mediaType) ?: return null
        val normalized = tmdbId?.trim().orEmpty()
        if (normalized.isEmpty()) return null
        if (!normalized.all { it.isDigit() }) return null
        val parsed = normalized.toLongOrNull()
        if (parsed == null || parsed <= 0L) return null
        return MediaTarget(type = type, id = normalized)
    }

    /**
     * Counts of 10 or less are hidden, so 10 gives null and 11 gives 11.
     */
    val watchCount: Int?
        get() = rawWatchCount?.takeIf { it > 10 }

    val subtitle: String?
        get() {
            val parts = mutableListOf<String>()
            // Non-positive years are skipped the same way as a missing year.
            if (releaseYear != null && releaseYear > 0) {
                parts.add(releaseYear.toString())
            }
            // distinct runs before take(3), so repeated genre names don't use up slots. The genres
            // are joined with the same separator as the year, so 2019 with Drama and Crime reads
            // "2019 · Drama · Crime".
            val genreNames = (workGenres ?: emptyList())
                .mapNotNull { it.details()?.name?.trim()?.takeIf { name -> name.isNotEmpty() } }
                .distinct()
                .take(3)
            if (genreNames.isNotEmpty()) {
                parts.add(genreNames.joinToString(" · "))
            }
            // Returns null rather than an empty string when there is neither a year nor a genre.
            return parts.takeIf { it.isNotEmpty() }?.joinToString(" · ")
        }

    val stableId: String
        get() = recommendationId?.takeIf { it.isNotBlank() } ?: "$mediaType|$id"

    // recommendationId takes part in hashing and the string form
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + mediaType.hashCode()
        result = 31 * result + (tmdbId?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + (overview?.hashCode() ?: 0)
        result = 31 * result + (recommendationText?.hashCode() ?: 0)
        result = 31 * result + (releaseYear?.hashCode() ?: 0)
        result = 31 * result + (posterPath?.hashCode() ?: 0)
        result = 31 * result + (hasTextlessPoster?.hashCode() ?: 0)
        result = 31 * result + (posterLanguage?.hashCode() ?: 0)
        result = 31 * result + (backdropPath?.hashCode() ?: 0)
        result = 31 * result + (rawWatchCount?.hashCode() ?: 0)
        result = 31 * result + (recommendationId?.hashCode() ?: 0)
        result = 31 * result + (recommendedAt?.hashCode() ?: 0)
        result = 31 * result + (workGenres?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints the unfiltered rawWatchCount under the label watchCount.
     */
    override fun toString(): String =
        "CatalogRecommendationItem(id=$id, mediaType=$mediaType, tmdbId=$tmdbId, title=$title, " +
            "overview=$overview, recommendationText=$recommendationText, releaseYear=$releaseYear, " +
            "posterPath=$posterPath, hasTextlessPoster=$hasTextlessPoster, posterLanguage=$posterLanguage, " +
            "backdropPath=$backdropPath, watchCount=$rawWatchCount, recommendationId=$recommendationId, " +
            "recommendedAt=$recommendedAt, workGenres=$workGenres)"

    companion object {
        @JvmStatic
        fun isRecommendedToday(item: CatalogRecommendationItem): Boolean {
            val today = LocalDate.now()
            val zone = ZoneId.systemDefault()
            val rawDate = item.recommendedAt.nullIfBlank()
            // The parsers run in order: offset timestamp, local date-time, then plain date. The
            // first that succeeds wins.
            val parsedDate = rawDate?.let { raw ->
                runCatching {
                    // An offset timestamp is moved into the system zone before its date is taken,
                    // so a time near midnight may fall on a different local day. The local forms
                    // keep their date as written.
                    OffsetDateTime.parse(raw).atZoneSameInstant(zone).toLocalDate()
                }.getOrNull()
                    ?: runCatching {
                        LocalDateTime.parse(raw, DateTimeFormatter.ISO_LOCAL_DATE_TIME).toLocalDate()
                    }.getOrNull()
                    ?: runCatching {
                        LocalDate.parse(raw, DateTimeFormatter.ISO_LOCAL_DATE)
                    }.getOrNull()
            }
            return parsedDate == today
        }
    }
}

/** Blank (or null) text counts as absent. */
private fun String?.nullIfBlank(): String? = if (isNullOrBlank()) null else this
