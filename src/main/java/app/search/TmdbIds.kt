/*
 * Pulls a TMDB id from home, Emby or Plex media. It returns the id only when exactly one distinct
 * candidate exists and that candidate is all digits.
 */
package app.search

import android.net.Uri
import app.data.model.MediaItem
import app.library.ui.HomeMedia
import app.emby.EmbyMediaWrapper
import app.plex.PlexMediaWrapper
import java.util.Locale

object TmdbIds {
    val tmdbIdentifiers = listOf("tmdb", "themoviedb", "moviedb").toSet()

    val tmdbAgentNames = listOf(
        "tmdb",
        "themoviedb",
        "com.plexapp.agents.themoviedb"
    ).toSet()

    fun extractTmdbId(media: MediaItem): String? {
        // Two different ids make singleOrNull give null, while the same id listed twice survives
        // distinct.
        val tmdbId = when (media) {
            is HomeMedia -> media.tmdbId
            is EmbyMediaWrapper -> media.embyItem.providerIds
                .orEmpty()
                .filterKeys { key ->
                    val normalizedKey = key.replace("_", "").replace("-", "").lowercase(Locale.ROOT)
                    // Underscores, hyphens and case are dropped first, so keys such as "Tmdb" and
                    // "the_movie-db" both match.
                    normalizedKey in tmdbIdentifiers
                }
                .values
                .distinct()
                .singleOrNull()
            is PlexMediaWrapper -> {
                val plexMedia = media.plexMedia
                val plexIdentifiers = plexMedia.guidTags
                    .orEmpty()
                    .mapNotNull { it.id } + listOfNotNull(plexMedia.guid)
                // The id sits in the host part of GUIDs whose scheme names a TMDB agent
                plexIdentifiers
                    .mapNotNull { identifier ->
                        val uri = Uri.parse(identifier)
                        val scheme = uri.scheme?.lowercase(Locale.ROOT)
                        if (scheme in tmdbAgentNames) uri.host else null
                    }
                    .distinct()
                    .singleOrNull()
            }
            else -> null
        }?.trim()

        // After trimming, an empty id or one with any non-digit, such as "tt603", gives null.
        return tmdbId?.takeIf { identifier -> identifier.isNotEmpty() && identifier.all(Character::isDigit) }
    }
}
