package com.melrelio.app.service.emby

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * indexNumber and userData may be null; EmbySeasonWrapper then treats the season as number 1 with
 * 0 episodes.
 */
@Parcelize
data class EmbySeason(
    @SerializedName("Name")
    val name: String,
    @SerializedName("ServerId")
    val serverId: String,
    @SerializedName("Id")
    val id: String,
    @SerializedName("IndexNumber")
    val indexNumber: Int? = null,
    @SerializedName("SeriesName")
    val seriesName: String,
    @SerializedName("SeriesId")
    val seriesId: String,
    @SerializedName("SeriesPrimaryImageTag")
    val seriesPrimaryImageTag: String? = null,
    @SerializedName("UserData")
    val userData: EmbyUserData? = null,
) : Parcelable
