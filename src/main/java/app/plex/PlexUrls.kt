/*
 * Turns item fields into a typed work id or into image transcode URLs on the resource's current
 * connection. The URL builders need both currentConnection and accessToken set on the resource,
 * and they return null otherwise.
 */
package app.plex

import app.catalog.ItemAction
import catalog.MediaType2
import app.home2.HomePanoramaWorkId
import java.net.URLEncoder

object PlexUrls {
    fun parseRatingKey(libraryType: String, ratingKey: String?): HomePanoramaWorkId? {
        val type = MediaType2.parse(libraryType) ?: return null
        val trimmed = ratingKey?.trim() ?: ""
        // Only plain positive decimal keys pass. ' 42 ' trims to 42, while '-5', '4a' or a blank
        // key give null, and toLongOrNull rejects digit strings beyond the Long range.
        if (trimmed.isEmpty() || !trimmed.all { it.isDigit() }) return null
        val key = trimmed.toLongOrNull() ?: return null
        if (key <= 0) return null
        val action = ItemAction(type, trimmed)
        return HomePanoramaWorkId(action.type, action.key)
    }

    /**
     * The thumb path is URL-encoded into the url parameter, the token is appended as a query
     * value, and the size is fixed at 480 by 719.
     */
    fun buildPosterUrl(media: PlexMedia, resource: PlexResource): String? {
        val thumb = media.thumb ?: return null
        val server = resource.currentConnection ?: return null
        val clientToken = resource.accessToken ?: return null
        return "${server.uri}/photo/:/transcode?width=480&height=719&minSize=1&upscale=1&url=${URLEncoder.encode(thumb, "UTF-8")}&X-Plex-Token=${clientToken}"
    }
    /**
     * Works like the poster URL but uses the art field and a size chosen by the caller.
     */
    fun buildArtUrl(media: PlexMedia, resource: PlexResource, width: Int, height: Int): String? {
        val art = media.art ?: return null
        val server = resource.currentConnection ?: return null
        val clientToken = resource.accessToken ?: return null
        return "${server.uri}/photo/:/transcode?width=$width&height=$height&minSize=1&upscale=1&url=${URLEncoder.encode(art, "UTF-8")}&X-Plex-Token=${clientToken}"
    }

    fun buildThumbUrl(media: PlexMedia, resource: PlexResource, width: Int, height: Int): String? {
        val thumb = media.thumb ?: return null
        val server = resource.currentConnection ?: return null
        val clientToken = resource.accessToken ?: return null
        return "${server.uri}/photo/:/transcode?width=$width&height=$height&minSize=1&upscale=1&url=${URLEncoder.encode(thumb, "UTF-8")}&X-Plex-Token=${clientToken}"
    }
}
