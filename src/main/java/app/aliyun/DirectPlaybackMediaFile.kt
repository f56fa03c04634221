/*
 * Wraps a single URI and display name as a playback source whose only stream is the URI itself. It
 * is parceled as two strings that DirectPlaybackMediaFileCreator reads back.
 */
package app.aliyun

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.media.PlaybackSource
import app.media.ServerType
import app.media.VideoResolution
import com.melrelio.app.service.PlaybackRequest

/**
 * Playback source for direct playback of a URI.
 */
data class DirectPlaybackMediaFile(
    val uri: String,
    val displayName: String
) : PlaybackSource, Parcelable {

    override val path: String get() = displayName

    override val sourceId: String get() = uri

    /**
     * There are no headers or other resolutions: the raw URI is the single ORIGIN request.
     */
    override suspend fun fetchUrls(): Map<VideoResolution, List<PlaybackRequest>> {
        return mapOf(
            VideoResolution.ORIGIN to listOf(PlaybackRequest(uri))
        )
    }

    override val size: Long? get() = null

    override val title: String get() = uri

    /**
     * Only content URIs count as local. http links or strings without a scheme give UNKNOWN.
     */
    override val delivery: ServerType get() = if (Uri.parse(uri).scheme == "content") {
        ServerType.LOCAL
    } else {
        ServerType.UNKNOWN
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uri)
        dest.writeString(displayName)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DirectPlaybackMediaFile> = DirectPlaybackMediaFileCreator()
    }
}
