/*
 * Turns a media item from the local, Emby or Plex provider into the ids map Trakt expects.
 * buildProviderIds gathers raw key/value pairs per provider type, with Plex going through
 * idsFromDetails, which scans guid strings for id prefixes. normalizeIds then folds key aliases
 * into tmdb, imdb, tvdb or trakt, drops blank values and keeps numeric ids as Int. getMediaKey and
 * parseYear work on their own.
 */
package com.melrelio.app.service.trakt

import app.ui.compose.LocalMediaItem
import app.emby.EmbyMediaWrapper
import app.data.model.MediaItem
import app.plex.PlexMedia
import app.plex.PlexMediaWrapper

/**
 * Bridges a [MediaItem] (from any provider) to Trakt's ids map. The
 * provider's natural ids are sent as they are found.
 */
internal object TraktIds {

    /** Provider-specific key of [mediaItem], or an empty string if it has none. */
    fun getMediaKey(mediaItem: MediaItem): String = when (mediaItem) {
        is LocalMediaItem -> mediaItem.mediaId
        is EmbyMediaWrapper -> mediaItem.item.id
        is PlexMediaWrapper -> mediaItem.plexMedia.ratingKey
        else -> mediaItem.id ?: ""
    }

    /** Build the provider-ids map for Trakt (tmdb/imdb/tvdb numeric forms). */
    fun buildProviderIds(mediaItem: MediaItem): Map<String, Any> {
        val map = mutableMapOf<String, String?>()
        when (mediaItem) {
            is LocalMediaItem -> {
                // Only an all-digit part after the last ':' is taken as a tmdb id.
                val guid = mediaItem.mediaId
                // With no ':' the whole mediaId is tested, so "x:603" and "603" both give tmdb
                // 603.
                val tmdbId = guid.substringAfterLast(':').takeIf { it.isNotBlank() && it.all { c -> c.isDigit() } }
                map["tmdb"] = tmdbId
            }
            is EmbyMediaWrapper -> {
                // Keys keep Emby's casing here; normalizeIds lowercases them before matching.
                mediaItem.item.providerIds?.forEach { (k, v) -> map[k] = v }
            }
            is PlexMediaWrapper -> {
                val ids = idsFromDetails(mediaItem.plexMedia)
                for ((k, v) in ids) {
                    map[k] = v
                }
            }
            else -> {
                // unknown, leave empty
            }
        }
        // Unknown providers reach this with an empty map and get an empty result.
        return normalizeIds(map)
    }

    /** Plex helper: extract external ids from a [PlexMedia]'s guid + guidTags. */
    fun idsFromDetails(media: PlexMedia): Map<String, String> {
        val guid = listOfNotNull(media.guid)
        val tags = (media.guidTags ?: emptyList()).mapNotNull { it.key }
        val map = LinkedHashMap<String, String>()
        // The guid is read before the tags, and each later match replaces an earlier one, so a
        // tag's id wins over the guid's.
        for (raw in guid + tags) {
            parseIdAfterPrefix(raw, listOf("imdb://"))?.let { map["imdb"] = it }
            parseIdAfterPrefix(raw, listOf("tmdb://", "themoviedb://"))?.let { map["tmdb"] = it }
            parseIdAfterPrefix(raw, listOf("tvdb://", "thetvdb://"))?.let { map["tvdb"] = it }
        }
        return map
    }

    private fun parseIdAfterPrefix(value: String, prefixes: List<String>): String? {
        // The first prefix in list order that occurs anywhere in the value wins, not the
        // occurrence that comes earliest in the string.
        val matchIndex = prefixes.asSequence()
            .mapNotNull { prefix -> value.indexOf(prefix, ignoreCase = true).let { if (it >= 0) prefix to it else null } }
            .firstOrNull()
            ?: return null
        val raw = value.substring(matchIndex.second + matchIndex.first.length)
        val cut = raw.indexOfFirst { it == '?' || it == '/' || it == '&' }
        val id = if (cut >= 0) raw.substring(0, cut) else raw
        return id.trim().takeIf { it.isNotBlank() }
    }

    /**
     * Keys outside the alias list are skipped. A non-imdb value that is not a valid Int, such as
     * "tt1" or one above Int.MAX_VALUE, is also dropped.
     */
    private fun normalizeIds(raw: Map<String, String?>): Map<String, Any> {
        val out = mutableMapOf<String, Any>()
        for ((k, v) in raw) {
            val key = when (k.lowercase()) {
                "tmdb", "themoviedb" -> "tmdb"
                "imdb", "imdbid" -> "imdb"
                "tvdb", "thetvdb" -> "tvdb"
                "trakt" -> "trakt"
                else -> continue
            }
            val value = v?.trim().orEmpty()
            if (value.isBlank()) continue
            if (key == "imdb") {
                // imdb ids keep their string form, such as a "tt" prefix.
                out[key] = value
            } else {
                value.toIntOrNull()?.let { out[key] = it }
            }
        }
        return out
    }

    fun parseYear(value: String?): Int? {
        val raw = value?.trim().orEmpty()
        // "2019-05-01" gives 2019. "12345" gives 1234. For "ab12x" the first four characters fail
        // to parse, then the whole string fails, giving null.
        if (raw.length >= 4) raw.take(4).toIntOrNull()?.let { return it }
        // Strings shorter than four characters parse whole, so "99" gives 99, while null or blank
        // input gives null.
        return raw.toIntOrNull()
    }
}
