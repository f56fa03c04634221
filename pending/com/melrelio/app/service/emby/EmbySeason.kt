package com.melrelio.app.service.emby

import android.os.Parcelable
import h3.c
import kotlinx.parcelize.Parcelize

/**
 * IndexNumber and UserData may be null; EmbySeasonWrapper then treats the season as number 1 with
 * 0 episodes.
 */
@Parcelize
data class EmbySeason(
    @c("Name")
    val Name: String,
    @c("ServerId")
    val ServerId: String,
    @c("Id")
    val Id: String,
    @c("IndexNumber")
    val IndexNumber: Int? = null,
    @c("SeriesName")
    val SeriesName: String,
    @c("SeriesId")
    val SeriesId: String,
    @c("SeriesPrimaryImageTag")
    val SeriesPrimaryImageTag: String? = null,
    @c("UserData")
    val UserData: EmbyUserData? = null,
) : Parcelable
