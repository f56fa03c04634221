/*
 * Identifies a rated item and joins its fields into one "wireValue:tmdbId" key.
 */
package app.data.repository

import com.melrelio.app.service.scraper.MediaType

data class WorkRatingTarget(
    val mediaType: MediaType,
    val tmdbId: String,
) {
    fun toKey(): String = "${mediaType.wireValue}:$tmdbId"
}
