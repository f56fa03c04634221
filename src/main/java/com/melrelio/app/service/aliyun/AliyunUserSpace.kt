/*
 * Pairs a user's personal space and rights details, each nullable and bound to its snake_case JSON
 * key, in a Parcelable value.
 */
package com.melrelio.app.service.aliyun

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class AliyunUserSpace(
    @SerializedName("personal_space_info")
    val personalSpaceInfo: AliyunSpaceInfo?,

    @SerializedName("personal_rights_info")
    val personalRightsInfo: AliyunRightsInfo?,
) : Parcelable
