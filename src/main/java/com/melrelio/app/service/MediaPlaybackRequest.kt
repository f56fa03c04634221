/*
 * Bundles a playback request with its chosen resolution, an optional media source id, and subtitle
 * and audio track lists so that the whole set can travel as one Parcelable. writeToParcel writes
 * the fields in a fixed order, with each list preceded by its size. createFromParcel reads them
 * back in exactly that order.
 */
package com.melrelio.app.service

import android.os.Parcel
import android.os.Parcelable

data class MediaPlaybackRequest(
    val playbackRequest: PlaybackRequest,
    val resolution: VideoResolution,
    val mediaSourceId: String? = null,
    val subtitleTracks: List<SubtitleTrack> = emptyList(),
    val audioTracks: List<AudioTrack> = emptyList()
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        playbackRequest.writeToParcel(dest, flags)
        resolution.writeToParcel(dest, flags)
        dest.writeString(mediaSourceId)
        // The count tells the reader how many track entries follow. Any change to the write order
        // must be mirrored in createFromParcel, or every later field is read from the wrong
        // position.
        dest.writeInt(subtitleTracks.size)
        subtitleTracks.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(audioTracks.size)
        audioTracks.forEach { it.writeToParcel(dest, flags) }
    }

    companion object CREATOR : Parcelable.Creator<MediaPlaybackRequest> {
        override fun createFromParcel(parcel: Parcel): MediaPlaybackRequest {
            val playbackRequest = PlaybackRequest.CREATOR.createFromParcel(parcel)
            val resolution = VideoResolution.CREATOR.createFromParcel(parcel)
            val mediaSourceId = parcel.readString()
            val subtitleTracks = buildList {
                // readInt runs once to get the count, so a count of 0 yields an empty list.
                repeat(parcel.readInt()) { add(SubtitleTrack.CREATOR.createFromParcel(parcel)) }
            }
            val audioTracks = buildList {
                repeat(parcel.readInt()) { add(AudioTrack.CREATOR.createFromParcel(parcel)) }
            }
            return MediaPlaybackRequest(
                playbackRequest = playbackRequest,
                resolution = resolution,
                mediaSourceId = mediaSourceId,
                subtitleTracks = subtitleTracks,
                audioTracks = audioTracks
            )
        }

        override fun newArray(size: Int): Array<MediaPlaybackRequest?> = arrayOfNulls(size)
    }
}
