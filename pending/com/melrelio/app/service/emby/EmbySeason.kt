package com.melrelio.app.service.emby

import android.os.Parcelable
import h3.c
import kotlinx.parcelize.Parcelize

/**
 * indexNumber and userData may be null; EmbySeasonWrapper then treats the season as number 1 with
 * 0 episodes.
 */
@Parcelize
data class EmbySeason(
    @c("Name")
    val name: String,
    @c("ServerId")
    val serverId: String,
    @c("Id")
    val id: String,
    @c("IndexNumber")
    val indexNumber: Int? = null,
    @c("SeriesName")
    val seriesName: String,
    @c("SeriesId")
    val seriesId: String,
    @c("SeriesPrimaryImageTag")
    val seriesPrimaryImageTag: String? = null,
    @c("UserData")
    val userData: EmbyUserData? = null,
) : Parcelable
