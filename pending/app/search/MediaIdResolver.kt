/*
 * Normalizes each media shape to a digits-only TMDb id string: Plex guids are matched by URI
 * scheme, Emby provider keys by alias, home media is read directly, then one shared trim and digit
 * check applies.
 */
package app.search

import android.net.Uri
import app.library.ui.HomeMedia
import app.media.model.ShapeDetails
import app.emby.EmbyMediaWrapper
import app.plex.PlexMediaWrapper

/** Resolves the TMDb id carried by a [ShapeDetails] across its several scraped shapes. */
internal object MediaIdResolver {
    private val tmdbAgents = setOf(
        "tmdb",
        "themoviedb",
        "com.plexapp.agents.themoviedb"
    )

    private val tmdbAliases = setOf("tmdb", "themoviedb", "moviedb")

    /** The TMDb id of [media], or null when it exposes none. */
    fun extractTmdbId(media: ShapeDetails): String? = when (media) {
        is PlexMediaWrapper -> {
            val details = media.details
            // The main guid joins the per-source guids, so a copy of the same id collapses under
            // distinct.
            val candidates = details.guids().orEmpty().mapNotNull { it.value() } +
                    listOfNotNull(details.mainGuid())
            // Two different ids make singleOrNull give null rather than pick one.
            candidates.mapNotNull { raw ->
                val uri = Uri.parse(raw)
                if (uri.scheme?.lowercase() in tmdbAgents) uri.host else null
            }
                .distinct()
                .singleOrNull()
        }

        is HomeMedia -> media.tmdbId
        is EmbyMediaWrapper -> media.item.providerIds()
            .orEmpty()
            .filterKeys { key ->
                key.replace("_", "").replace("-", "").lowercase() in tmdbAliases
            }
            .values
            .distinct()
            .singleOrNull()

        else -> null
    }?.trim()?.takeIf { it.isNotEmpty() && it.all { ch -> ch.isDigit() } }
}
