/*
 * Presents a PlexMedia item and the PlexResource it came from as a BaseEpisode. Most properties
 * read straight from the media, while progress, watched state and poster URL are derived from it
 * and the resource. playableFiles turns every part of every media entry into a
 * PlexMediaFileWrapper that shares the same resource. The three playback callbacks each start a
 * background coroutine that reports a timeline state through PlexApiClient. Parcelling writes the
 * media first and then the resource, and the parcel constructor reads them back in that order.
 */
package com.melrelio.app.service.plex

import app.plex.PlexResource
import app.plex.PlexMedia
import app.plex.PlexApiClient
import android.os.Parcel
import android.os.Parcelable
import android.util.Log

import com.melrelio.app.AppGlobal
import com.melrelio.app.service.BaseEpisode
import com.melrelio.app.service.BaseMediaFile

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

data class PlexEpisodeWrapper(private val episodeMedia: PlexMedia, private val resource: PlexResource) : BaseEpisode, Parcelable {


    /**
     * Reads the media before the resource, matching the order used in writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        PlexMedia.CREATOR.createFromParcel(parcel),
        PlexResource.CREATOR.createFromParcel(parcel)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        episodeMedia.writeToParcel(parcel, flags)
        resource.writeToParcel(parcel, flags)
    }


    override val episodeId: String
        get() = episodeMedia.ratingKey

    override val episodeTitle: String?
        get() = episodeMedia.title


    override val episodePosterUrl: String?
        get() = episodeMedia.getPosterUrl(resource)

    // Played position and total duration, both in the media's duration unit.
    override val episodeProgress: Pair<Double, Double>?
        get() {
            // If either the progress or the duration is missing, the result is null rather than a
            // partial pair.
            val progress = episodeMedia.getProgress() ?: return null
            val duration = episodeMedia.duration?.toDouble() ?: return null
            // The progress value is multiplied by the duration, so 0.5 with a duration of 1200000
            // gives (600000.0, 1200000.0).
            return Pair(progress * duration, duration)
        }

    // Counts as watched once at least 90% of the duration has been played.
    override val isWatched: Boolean
        get() {
            // A zero or negative duration returns false, so an empty item never counts as watched.
            // With a duration of 1000000, the offset must reach 900000.
            val duration = episodeMedia.duration?.takeIf { it > 0 } ?: return false
            val offset = episodeMedia.viewOffset ?: return false
            return offset >= duration * 0.9
        }

    override fun canDownload(): Boolean {
        return true
    }

    override val episodeNumber: Int
        get() = episodeMedia.index ?: 1

    override val episodeOverview: String?
        get() = episodeMedia.summary

    val plexMedia: PlexMedia
        get() = episodeMedia


    override fun playableFiles(): List<BaseMediaFile> {
        // With no media entries, or entries without parts, the result is an empty list. Otherwise
        // there is one file per part, kept in media order.
        val media = this.episodeMedia.media ?: return emptyList()
        val mediaFiles = mutableListOf<BaseMediaFile>()
        media.forEach { info ->
            mediaFiles.addAll(info.parts.map { part ->
                PlexMediaFileWrapper(part, resource, info)
            })
        }

        return mediaFiles
    }

    override fun setPlayPaused(current: Double, total: Double) {
        // The call returns before the report is sent. Failures are only logged, and the times are
        // multiplied by 1000 and truncated, so 12.3456 is sent as 12345.
        GlobalScope.launch {
            try {
                PlexApiClient.getInstance(AppGlobal.instance).reportTimeline(
                    resource,
                    episodeMedia.key,
                    episodeMedia.ratingKey,
                    "paused",
                    (current * 1000).toLong(),
                    (total * 1000).toLong()
                )
            } catch (e: Exception) {
                Log.e("PlexEpisodeWrapper", "Failed to report paused state", e)
            }
        }
    }

    override fun setPlayStopped(current: Double, total: Double) {
        // Sends the same report as setPlayPaused, but with the state "stopped".
        GlobalScope.launch {
            try {
                PlexApiClient.getInstance(AppGlobal.instance).reportTimeline(
                    resource,
                    episodeMedia.key,
                    episodeMedia.ratingKey,
                    "stopped",
                    (current * 1000).toLong(),
                    (total * 1000).toLong()
                )
            } catch (e: Exception) {
                Log.e("PlexEpisodeWrapper", "Failed to report stopped state", e)
            }
        }
    }

    override fun setProgress(current: Double, total: Double) {
        // Sends the same report as setPlayPaused, but with the state "playing".
        GlobalScope.launch {
            try {
                PlexApiClient.getInstance(AppGlobal.instance).reportTimeline(
                    resource,
                    episodeMedia.key,
                    episodeMedia.ratingKey,
                    "playing",
                    (current * 1000).toLong(),
                    (total * 1000).toLong()
                )
            } catch (e: Exception) {
                Log.e("PlexEpisodeWrapper", "Failed to report progress", e)
            }
        }
    }

    // viewOffset is in milliseconds; progress is in seconds.
    override val progress: Double?
        get() = episodeMedia.viewOffset?.toLong()?.div(1000.0)

    override val episodeDuration: Long?
        get() = episodeMedia.duration

    override fun toString(): String {
        return "PlexEpisodeWrapper(episodeMedia=$episodeMedia, resource=$resource)"
    }


    /**
     * Rebuilds wrappers from a Parcel through the parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<PlexEpisodeWrapper> {
        override fun createFromParcel(parcel: Parcel): PlexEpisodeWrapper {
            return PlexEpisodeWrapper(parcel)
        }

        override fun newArray(size: Int): Array<PlexEpisodeWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
