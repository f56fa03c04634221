/*
 * Holds one cast entry parsed by Gson from Plex JSON; every field is nullable so absent keys stay
 * null, and it is parcelable.
 */
package com.melrelio.app.service.plex

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class PlexMediaRole(
    @SerializedName("id") val id: Long?,
    @SerializedName("filter") val filter: String?,
    @SerializedName("tag") val tag: String?,
    @SerializedName("tagKey") val tagKey: String?,
    @SerializedName("role") val role: String?,
    @SerializedName("thumb") val thumb: String?
) : Parcelable
