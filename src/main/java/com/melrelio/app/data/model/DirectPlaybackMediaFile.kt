/*
 * Wraps a bare URI string so it can be played like any other media file, with no authentication or
 * request headers.
 */
package com.melrelio.app.data.model

import android.net.Uri
import android.os.Parcelable
import com.melrelio.app.service.BaseMediaFile
import com.melrelio.app.service.MediaSourceType
import com.melrelio.app.service.PlaybackRequest
import com.melrelio.app.service.VideoResolution
import kotlinx.parcelize.Parcelize

/**
 * A BaseMediaFile implementation for direct playback of a URI
 * without any cloud source authentication.
 */
@Parcelize
data class DirectPlaybackMediaFile(
    val uri: String,
    val displayName: String
) : BaseMediaFile, Parcelable {

    override val fileName: String get() = displayName
    override val fileSize: Long? get() = null
    /**
     * Only a content scheme counts as local; file, http and scheme-less strings all fall to
     * UNKNOWN.
     */
    override val sourceType: MediaSourceType
        get() = when (Uri.parse(uri).scheme) {
            "content" -> MediaSourceType.LOCAL
            else -> MediaSourceType.UNKNOWN
        }
    override val filePath: String get() = uri
    /**
     * The URI doubles as path and play id, so two instances with the same URI share an id.
     */
    override val playFileId: String get() = uri

    /**
     * Always returns a single ORIGIN request for the URI itself.
     */
    override suspend fun getDownloadUrl(): Map<VideoResolution, List<PlaybackRequest>> {
        return mapOf(VideoResolution.ORIGIN to listOf(PlaybackRequest(url = uri)))
    }
}
