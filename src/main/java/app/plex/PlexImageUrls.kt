/*
 * Builds Plex photo-transcode URLs for a media item's art and thumb images on the resource's
 * current connection. Each function returns null when the connection, the token or the image path
 * is missing.
 */
package app.plex

import java.net.URLEncoder

fun PlexMedia.transcodeUrl(
    resource: PlexResource,
    width: Int,
    height: Int,
): String? {
    val uri = resource.currentConnection?.uri ?: return null
    val token = resource.accessToken ?: return null
    val art = art ?: return null
    // The image path is URL-encoded because it travels as the url query parameter of the transcode
    // endpoint.
    val encodedUrl = URLEncoder.encode(art, "UTF-8")
    return buildString {
        append(uri)
        append("/photo/:/transcode?width=")
        append(width)
        append("&height=")
        append(height)
        append("&minSize=1&upscale=1&url=")
        append(encodedUrl)
        append("&X-Plex-Token=")
        append(token)
    }
}

// 竖图裁剪（2:3）
fun PlexMedia.thumbUrl(
    resource: PlexResource,
): String? {
    val uri = resource.currentConnection?.uri ?: return null
    val token = resource.accessToken ?: return null
    val thumb = thumb ?: return null
    val encodedUrl = URLEncoder.encode(thumb, "UTF-8")
    return buildString {
        append(uri)
        append("/photo/:/transcode?width=")
        // Width and height are fixed here, unlike in transcodeUrl, so every thumb requests the
        // same size.
        append(480)
        append("&height=")
        append(719)
        append("&minSize=1&upscale=1&url=")
        append(encodedUrl)
        append("&X-Plex-Token=")
        append(token)
    }
}
