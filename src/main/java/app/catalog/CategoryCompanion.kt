/*
 * Maps a text media type to MediaType2, ignoring case and surrounding spaces, so " tv " gives TV,
 * while null or anything else gives null.
 */
package app.catalog

import java.util.Locale
import catalog.MediaType2

object CategoryCompanion {
    fun parseMediaType(value: String?): MediaType2? {
        val normalized = value
            ?.trim()
            ?.uppercase(Locale.ROOT)

        return when (normalized) {
            "TV" -> MediaType2.TV
            "MOVIE" -> MediaType2.MOVIE
            else -> null
        }
    }
}
