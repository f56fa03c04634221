/*
 * Parcelable wrapper around one nullable id, read by Gson from key "id".
 */
package com.melrelio.app.service.plex

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PlexGuid (
    @SerializedName("id")
    val id: String?
) : Parcelable
