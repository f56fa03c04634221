/*
 * Carries a user's drive ids and storage usage, read by Gson from snake_case JSON keys and passed
 * between Android components as a Parcelable.
 */
package com.melrelio.app.service.aliyun

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Every field is nullable, so a missing JSON key leaves null for callers to check.
 */
@Parcelize
data class AliyunUserDriveInfo(
    @SerializedName("user_id")
    val userId: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("avatar")
    val avatar: String?,
    @SerializedName("used_size")
    val usedSize: Long?,
    @SerializedName("total_size")
    val totalSize: Long?,
    @SerializedName("default_drive_id")
    val defaultDriveId: String?,
    @SerializedName("resource_drive_id")
    val resourceDriveId: String?,
    @SerializedName("backup_drive_id")
    val backupDriveId: String?
) : Parcelable
