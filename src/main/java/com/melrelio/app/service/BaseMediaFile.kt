/*
 * Interface for one playable file. Implementations supply a resolution-to-request map through
 * getDownloadUrl, and the default methods derive a playback plan and local URLs from that map.
 */
package com.melrelio.app.service

import android.os.Parcelable

interface BaseMediaFile : Parcelable {
    val sourceType: MediaSourceType
    val filePath: String
    val fileSize: Long?
    val fileName: String
    suspend fun getDownloadUrl(): Map<VideoResolution, List<PlaybackRequest>>

    suspend fun getLocalDownloadUrl(): Map<VideoResolution, List<PlaybackRequest>> {
        val plan = getPlaybackResourcePlan()
        // Falls back to every resolution's URLs when the plan has no original-file entries.
        return plan.getOriginalFileResolutionUrls().ifEmpty {
            plan.getResolutionUrls()
        }
    }

    suspend fun getPlaybackResourcePlan(
        selection: PlayableResourceSelection = PlayableResourceSelection.AUTOMATIC
    ): PlayableResourcePlan {
        return PlayableResourcePlan.fromResolutionUrls(getDownloadUrl())
    }

    val playFileId: String
}
