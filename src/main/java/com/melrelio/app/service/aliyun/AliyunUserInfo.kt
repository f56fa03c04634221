/*
 * Holds a user's profile, read by Gson from snake_case JSON keys and passed between Android
 * components as a Parcelable.
 */
package com.melrelio.app.service.aliyun

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
data class AliyunUserInfo(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String?,
    @SerializedName("avatar")
    val avatar: String?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("role")
    val role: String?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("nick_name")
    val nickName: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("default_drive_id")
    val defaultDriveId: String?,
    @SerializedName("user_data")
    val userData: Map<String, @RawValue Any>? = null,
) : Parcelable
