/*
 * Holds a Gson-parsed list of file entries plus the nullable next_marker string, and is Parcelable
 * for passing between components.
 */
package com.melrelio.app.service.aliyun

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class AliyunFileListResponse(
    @SerializedName("items")
    val items: MutableList<AliyunFileItem>,

    @SerializedName("next_marker")
    val nextMarker: String?,
) : Parcelable
