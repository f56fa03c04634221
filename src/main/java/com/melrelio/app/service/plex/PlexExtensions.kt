/*
 * Extension helpers that turn Plex resource and media fields into display strings, server URLs and
 * a playback fraction. Every URL builder needs the resource's currentConnection uri and
 * accessToken and returns null when either is absent, so a connection must be selected before any
 * URL can be built; the token travels as the X-Plex-Token query parameter.
 */
package com.melrelio.app.service.plex

import app.plex.PlexMedia
import app.plex.PlexResource
import android.util.Log
import java.net.URLEncoder

fun PlexResource.isOwned(): Boolean = owned == true

/**
 * Never null: falls back from name to device to a fixed label.
 */
fun PlexResource.getDisplayName(): String = name ?: device ?: "Unknown Plex Server"

fun PlexMedia.isMovie(): Boolean = type == "movie"
fun PlexMedia.isTvShow(): Boolean = type == "show"
fun PlexMedia.isEpisode(): Boolean = type == "episode"

/**
 * Episodes prefer grandparentTitle over their own title; other types use title, then
 * originalTitle.
 */
fun PlexMedia.getDisplayTitle(): String? = if (isEpisode()) {
    grandparentTitle ?: title ?: originalTitle
} else {
    title ?: originalTitle
}

fun PlexMedia.getDisplayYear(): String? = year?.toString()

/**
 * Both indexes are needed; parentIndex 2 and index 5 give "S2E5", with no zero padding.
 */
fun PlexMedia.getDisplaySeasonAndEpisode(): String? = if (isEpisode() && parentIndex != null && index != null) {
    "S${parentIndex}E${index}"
} else null

fun PlexMedia.getMediaName(): String? = title ?: originalTitle

fun PlexMedia.getPosterUrl(resource: PlexResource, width: Int = 480, height: Int = 719): String? {
    // Get current connection
    val resourceUri = resource.currentConnection?.uri ?: return null
    val token = resource.accessToken ?: return null
    
    val thumbPath = thumb ?: return null
    
    // Form-encodes the path so its slashes and query characters stay inside the single url
    // parameter.
    val encodedPath = URLEncoder.encode(thumbPath, "UTF-8")
    return "$resourceUri/photo/:/transcode?width=$width&height=$height&minSize=1&upscale=1&url=$encodedPath&X-Plex-Token=$token"
}

fun PlexMedia.getBackdropUrl(resource: PlexResource, width: Int = 960, height: Int = 719): String? {
    // Get current connection
    val resourceUri = resource.currentConnection?.uri ?: return null
    val token = resource.accessToken ?: return null
    
    val artPath = art ?: return null
    
    val encodedPath = URLEncoder.encode(artPath, "UTF-8")
    return "$resourceUri/photo/:/transcode?width=$width&height=$height&minSize=1&upscale=1&url=$encodedPath&X-Plex-Token=$token"
}

fun PlexMediaRole.getActorPhotoUrl(resource: PlexResource, width: Int = 72, height: Int = 90): String? {
    // Get current connection
    val resourceUri = resource.currentConnection?.uri ?: run {
        Log.e("PlexExtensions", "getActorPhotoUrl: No current connection for resource")
        return null
    }
    val token = resource.accessToken ?: run {
        Log.e("PlexExtensions", "getActorPhotoUrl: No access token for resource")
        return null
    }
    
    val thumbPath = thumb ?: return null

    // If it's already a full URL, return it as-is
    if (thumbPath.startsWith("http://") || thumbPath.startsWith("https://")) {
        return thumbPath
    }
    
    // For relative metadata paths, use the transcode endpoint
    val encodedPath = URLEncoder.encode(thumbPath, "UTF-8")
    val transcodeUrl = "$resourceUri/photo/:/transcode?width=$width&height=$height&minSize=1&upscale=1&url=$encodedPath&X-Plex-Token=$token"
    return transcodeUrl
}

fun PlexMedia.getDirectPlayUrl(resource: PlexResource): String? {
    val resourceUri = resource.currentConnection?.uri ?: return null
    val token = resource.accessToken ?: return null

    // Only the first part of the first media entry is used, and its key is appended to the URI
    // with no separator.
    val partKey = media?.firstOrNull()?.parts?.firstOrNull()?.key ?: return null
    return "$resourceUri$partKey?X-Plex-Token=$token"
}

fun PlexMedia.getGenreList(): List<String?> = genres?.map { it.tag } ?: emptyList()

fun PlexMedia.getProgress(): Double? {
    val offset = viewOffset ?: return null
    val duration = duration ?: return null
    if (duration <= 0) return null
    // viewOffset 30000 over duration 120000 gives 0.25; the result is not clamped, and
    // non-positive durations return null instead of dividing.
    return (offset.toDouble() / duration.toDouble())
}
