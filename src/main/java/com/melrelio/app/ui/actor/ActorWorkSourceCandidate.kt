/*
 * Holds one candidate work reported by one source, along with normalized values computed once at
 * construction. As body properties of a data class, these derived values take no part in equals,
 * hashCode or copy.
 */
package com.melrelio.app.ui.actor

data class ActorWorkSourceCandidate(
    val sourceIdentifier: String,
    @JvmField val sourceOrder: Int,
    val sourceName: String,
    val itemIdentity: String,
    val mediaKind: MediaKind,
    val tmdbId: String?,
    val title: String,
    val releaseYear: Int?,
    val rating: Double,
    val role: String?,
    val posterUrl: String?,
    val inProgressFraction: Double?,
    val lastPlayedAtMillis: Long?,
) {
    val tmdbLookupKey: String? = CastMatcher.parseTmdbId(tmdbId)
    val trimmedTitle: String = title.trim()
    /**
     * Years outside 1870..2200 become null, so 1850 gives null.
     */
    val releaseYearValid: Int? = releaseYear?.takeIf { it in 1870..2200 }
    val ratingValue: Double = if (rating > 0.0) rating else 0.0
    val roleText: String? = role?.trim()?.takeIf { it.isNotEmpty() }
    val posterUrlText: String? = posterUrl?.trim()?.takeIf { it.isNotEmpty() }
    /**
     * Only progress strictly between 0.005 and 0.9 is kept. For example, 0.95 and 0.003 both
     * become null.
     */
    val inProgressFractionValid: Double? = inProgressFraction?.takeIf { it > 0.005 && it < 0.9 }
    @JvmField val lastPlayedAtValid: Long? = lastPlayedAtMillis?.takeIf { it > 0L }
    /** The same time, under the name the Java comparators read. */
    @JvmField val validLastPlayedAtMillis: Long? = lastPlayedAtValid
}
