package com.melrelio.app.service.emby

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * mediaSources has no default and must be given; playSessionId may be null.
 */
@Parcelize
data class EmbyPlaybackInfo(
    @SerializedName("MediaSources")
    val mediaSources: List<EmbyMediaSource>,
    @SerializedName("PlaySessionId")
    val playSessionId: String? = null,
) : Parcelable
