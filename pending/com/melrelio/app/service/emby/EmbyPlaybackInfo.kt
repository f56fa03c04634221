package com.melrelio.app.service.emby

import android.os.Parcelable
import h3.c
import kotlinx.parcelize.Parcelize

/**
 * mediaSources has no default and must be given; playSessionId may be null.
 */
@Parcelize
data class EmbyPlaybackInfo(
    @c("MediaSources")
    val mediaSources: List<EmbyMediaSource>,
    @c("PlaySessionId")
    val playSessionId: String? = null,
) : Parcelable
