/*
 * Decides from a stream URL whether playback is a direct stream or a transcode.
 */
package app.emby

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

fun resolvePlaybackMode(url: String?): PlaybackMode {
    val parsedUrl = url?.toHttpUrlOrNull() ?: return PlaybackMode.TRANSCODE
    val codecParamNames = parsedUrl.queryParameterNames.filter {
        it.lowercase() in setOf("videocodec", "audiocodec")
    }
    val codecParamValues = codecParamNames.flatMap { parsedUrl.queryParameterValues(it) }
    // Codec parameter names match case-insensitively, and all of their values must be copy:
    // VideoCodec=copy&AudioCodec=aac gives TRANSCODE, and so does a URL with no codec parameters.
    return if (codecParamValues.isNotEmpty() && codecParamValues.all { it?.lowercase() == "copy" }) {
        PlaybackMode.DIRECT_STREAM
    } else {
        PlaybackMode.TRANSCODE
    }
}
