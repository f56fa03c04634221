package com.melrelio.app.service.aliyun

import android.os.Parcelable

import h3.c

import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
data class AliyunUserInfo(
    @c("id")
    val id: String,
    @c("name")
    val name: String?,
    @c("avatar")
    val avatar: String?,
    @c("phone")
    val phone: String?,
    @c("role")
    val role: String?,
    @c("status")
    val status: String?,
    @c("nick_name")
    val nickName: String?,
    @c("description")
    val description: String?,
    @c("default_drive_id")
    val defaultDriveId: String?,
    @c("user_data")
    val userData: Map<String, @RawValue Any>? = null,
) : Parcelable
