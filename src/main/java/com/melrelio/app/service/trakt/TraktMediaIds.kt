/*
 * Turns playback records of three concrete kinds into external id maps and a string key. mediaIds
 * picks each kind's raw ids (a local media id, a provider id map, or parsed guid strings) and
 * passes them to normalizeIds. normalizeIds keeps only four canonical keys and turns the non-imdb
 * values into Int. collectGuidIds feeds each guid through parseIdAfterPrefix.
 */
package com.melrelio.app.service.trakt

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.privacysandbox.ads.adservices.java.internal.a_2
import app.emby.EmbyMediaWrapper
import app.media.PlaybackRecord
import app.plex.PlexMedia
import app.plex.PlexMediaWrapper
import app.ui.compose.LocalMediaItem
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Deferred

fun Deferred<*>.asListenableFuture(): ListenableFuture<*> =
    CallbackToFutureAdapter.getFuture(a_2(this))

fun mediaIds(record: PlaybackRecord): Map<String, Any> {
    return when (record) {
        is LocalMediaItem -> {
            // With no ':' the whole id is kept, so "local:603" gives "603" but "abc" gives a null
            // tmdb, which normalizeIds drops.
            val raw = record.mediaId.substringAfter(':')
            val tmdb = raw.takeIf { it.isNotBlank() && it.all { ch -> ch.isDigit() } }
            normalizeIds(mapOf("tmdb" to tmdb))
        }
        is EmbyMediaWrapper -> {
            normalizeIds(record.embyItem.providerIds ?: emptyMap())
        }
        is PlexMediaWrapper -> {
            val ids = collectGuidIds(record.plexMedia)
            normalizeIds(ids)
        }
        else -> emptyMap()
    }
}

fun normalizeIds(map: Map<String, String?>): Map<String, Any> {
    val out = mutableMapOf<String, Any>()
    for ((k, v) in map) {
        // Aliases match case-insensitively, so "TheMovieDb" becomes "tmdb", and unknown keys are
        // skipped.
        val key = when (k.lowercase()) {
            "imdb", "imdbid" -> "imdb"
            "tmdb", "themoviedb" -> "tmdb"
            "tvdb", "thetvdb" -> "tvdb"
            "trakt" -> "trakt"
            else -> null
        } ?: continue
        val value = v?.trim().orEmpty()
        if (value.isBlank()) continue
        // Imdb ids stay strings because they carry letters, while other ids that fail Int parsing,
        // such as "12a", are dropped. A later alias overwrites an earlier one.
        if (key == "imdb") {
            out[key] = value
        } else {
            value.toIntOrNull()?.let { out[key] = it }
        }
    }
    return out
}

fun parseIdAfterPrefix(input: String, prefixes: List<String>): String? {
    for (prefix in prefixes) {
        val idx = input.indexOf(prefix, ignoreCase = true)
        if (idx >= 0) {
            val sub = input.substring(idx + prefix.length)
            val endIdx = sub.indexOfFirst { it == '?' || it == '/' || it == '&' }
            val id = if (endIdx >= 0) sub.substring(0, endIdx) else sub
            return id.trim().takeIf { it.isNotBlank() }
        }
    }
    return null
}

fun collectGuidIds(media: PlexMedia): Map<String, String> {
    val guidCandidates = buildList {
        media.guid?.let { add(it) }
        media.guidTags?.mapNotNull { it.id }?.forEach { add(it) }
    }
    val ids = mutableMapOf<String, String>()
    // A later guid overwrites the same key, so tag ids win over media.guid.
    for (guid in guidCandidates) {
        parseIdAfterPrefix(guid, listOf("imdb://"))?.let { ids["imdb"] = it }
        parseIdAfterPrefix(guid, listOf("tmdb://", "themoviedb://"))?.let { ids["tmdb"] = it }
        parseIdAfterPrefix(guid, listOf("tvdb://", "thetvdb://"))?.let { ids["tvdb"] = it }
    }
    return ids
}

fun parseYear(raw: String?): Int? {
    val value = raw?.trim().orEmpty()
    // "1999-03-31" gives 1999. A non-numeric prefix falls back to parsing the whole value, so "99"
    // gives 99 and "" gives null.
    if (value.length >= 4) {
        value.take(4).toIntOrNull()?.let { return it }
    }
    return value.toIntOrNull()
}

fun mediaKey(record: PlaybackRecord): String {
    return when (record) {
        is LocalMediaItem -> record.mediaId
        is EmbyMediaWrapper -> record.embyItem.id
        is PlexMediaWrapper -> record.plexMedia.ratingKey
        else -> record.source.orEmpty()
    }
}
