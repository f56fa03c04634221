/*
 * Classifies media source type strings and builds a PlaybackWorkIdentity from a TMDB id, candidate
 * titles and a release year, dropping blank or repeated titles and implausible years.
 */
package app.model

import com.melrelio.app.service.MediaSourceType
import com.melrelio.app.service.emby.isJellyfinCompatible
import com.melrelio.app.ui.actor.MediaKind
import com.melrelio.app.ui.actor.CastMatcher
import com.melrelio.app.ui.actor.PlaybackWorkIdentity
import java.text.Normalizer
import java.util.Locale

object MediaSourceUtils {
    fun isServerType(type: String): Boolean {
        // Only these three strings count as server types; any other value, such as plex or webdav,
        // returns false.
        return type == "emby" || type == "jellyfin" || type == "feiniu"
    }

    fun isJellyfinApi(type: MediaSourceType): Boolean = type.isJellyfinCompatible()

    fun createProfile(
        kind: MediaKind,
        tmdbId: String?,
        titles: List<String>,
        releaseYear: Int?
    ): PlaybackWorkIdentity? {
        // Without a parseable TMDB id no identity is built and the caller gets null.
        val tmdbNumber = CastMatcher.parseTmdbId(tmdbId) ?: return null
        // Titles are de-duplicated by their NFKD-normalized, lower-cased form
        val seen = linkedSetOf<String>()
        val normalizedTitles = titles.mapNotNull { raw ->
            val trimmed = raw.trim()
            if (trimmed.isEmpty()) {
                null
            } else {
                val normalized = Normalizer.normalize(trimmed, Normalizer.Form.NFKD)
                    .lowercase(Locale.ROOT)
                // The first spelling of each normalized form is kept, trimmed but otherwise
                // unchanged and in input order, so ["Amélie", " amélie "] yields only "Amélie".
                if (seen.add(normalized)) trimmed else null
            }
        }
        // Years outside 1870..2200, such as 0 or 9999, become null instead of failing the whole
        // identity.
        val plausibleYear = releaseYear?.takeIf { it in 1870..2200 }
        return PlaybackWorkIdentity(kind, tmdbNumber, ArrayList(normalizedTitles), plausibleYear)
    }
}
