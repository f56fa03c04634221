package com.melrelio.app.service.emby

import android.os.Parcelable
import h3.c
import kotlinx.parcelize.Parcelize

/**
 * MediaSources has no default and must be given; PlaySessionId may be null.
 */
@Parcelize
data class EmbyPlaybackInfo(
    @c("MediaSources")
    val MediaSources: List<EmbyMediaSource>,
    @c("PlaySessionId")
    val PlaySessionId: String? = null,
) : Parcelable
