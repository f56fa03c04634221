/*
 * Wraps a single tag string from Plex JSON, parcelable between components.
 */
package com.melrelio.app.service.plex

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class PlexMediaTag(
    @SerializedName("tag") val tag: String
) : Parcelable
