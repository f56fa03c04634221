package com.melrelio.app.service.aliyun

import android.os.Parcelable

import h3.c

import kotlinx.parcelize.Parcelize

/**
 * Every field is nullable, so callers must treat sizes and drive ids as possibly absent, not zero.
 */
@Parcelize
data class AliyunUserDriveInfo(
    @c("user_id")
    val userId: String?,
    @c("name")
    val name: String?,
    @c("avatar")
    val avatar: String?,
    @c("used_size")
    val usedSize: Long?,
    @c("total_size")
    val totalSize: Long?,
    @c("default_drive_id")
    val defaultDriveId: String?,
    @c("resource_drive_id")
    val resourceDriveId: String?,
    @c("backup_drive_id")
    val backupDriveId: String?
) : Parcelable
