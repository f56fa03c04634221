/*
 * Describes one playable version of a resource: its resolution, the playback requests that fetch
 * it, its delivery mode, its audio, subtitle and external subtitle tracks, the selected track ids,
 * and an optional media info and file path. writeToParcel flattens all of this in a fixed order,
 * putting each list's size before its items and a presence flag before mediaInfo. CREATOR
 * delegates to ResourceVariantCreator with kind 0, which must read in that same order.
 */
package app.media

import android.os.Parcel
import android.os.Parcelable
import com.melrelio.app.service.PlayableResourceExternalSubtitle
import com.melrelio.app.service.PlaybackRequest
import app.data.model.DeliveryMode
import app.data.model.VideoResolution

data class ResourceVariant(
    val resolution: VideoResolution,
    val requests: List<PlaybackRequest>,
    val delivery: DeliveryMode,
    val audioTracks: List<ResourceTrack> = emptyList(),
    val subtitleTracks: List<ResourceTrack> = emptyList(),
    val selectedAudioTrackId: String? = null,
    val selectedSubtitleTrackId: String? = null,
    val externalSubtitles: List<PlayableResourceExternalSubtitle> = emptyList(),
    val mediaInfo: PlayableResourceMediaInfo? = null,
    val originalFilePath: String? = null,
) : Parcelable {
    /**
     * Skips requests whose url is empty or only whitespace and returns the first remaining one in
     * list order, or null when none is left.
     */
    fun firstPlayableRequest(): PlaybackRequest? = requests.firstOrNull { it.url.isNotBlank() }

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "PlayableResourceVariant(resolution=$resolution, requests=$requests, delivery=$delivery, " +
            "audioTracks=$audioTracks, subtitleTracks=$subtitleTracks, selectedAudioTrackId=$selectedAudioTrackId, " +
            "selectedSubtitleTrackId=$selectedSubtitleTrackId, externalSubtitles=$externalSubtitles, " +
            "mediaInfo=$mediaInfo, originalFilePath=$originalFilePath)"

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // The resolution is written through its own writeToParcel, with no class name, so the
        // reader must call VideoResolution.CREATOR directly.
        resolution.writeToParcel(dest, flags)
        dest.writeInt(requests.size)
        // writeParcelable also records each item's class, which is why the reader uses
        // readParcelable with a class loader here and for the external subtitles.
        requests.forEach { dest.writeParcelable(it, flags) }
        // The delivery mode is stored by its enum name, and reading turns that name back into a
        // constant with valueOf.
        dest.writeString(delivery.name)
        dest.writeInt(audioTracks.size)
        audioTracks.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(subtitleTracks.size)
        subtitleTracks.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(selectedAudioTrackId)
        dest.writeString(selectedSubtitleTrackId)
        dest.writeInt(externalSubtitles.size)
        externalSubtitles.forEach { dest.writeParcelable(it, flags) }
        // A 1 written before mediaInfo marks it as present and a lone 0 marks it as null; the
        // reader checks this int before reading any media info.
        mediaInfo?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        dest.writeString(originalFilePath)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ResourceVariant> =
            ResourceVariantCreator(0) as Parcelable.Creator<ResourceVariant>
    }
}
