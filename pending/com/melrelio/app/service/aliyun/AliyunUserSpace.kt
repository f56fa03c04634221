package com.melrelio.app.service.aliyun

import android.os.Parcelable

import h3.c

import kotlinx.parcelize.Parcelize

/**
 * Both parts are nullable, so callers must handle either one being absent.
 */
@Parcelize
data class AliyunUserSpace(
    @c("personal_space_info")
    val personalSpaceInfo: AliyunSpaceInfo?,

    @c("personal_rights_info")
    val personalRightsInfo: AliyunRightsInfo?,
) : Parcelable
