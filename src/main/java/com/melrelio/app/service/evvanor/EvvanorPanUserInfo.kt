package com.melrelio.app.service.evvanor

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * 光鸭云盘用户信息
 */
@Parcelize
data class EvvanorPanUserInfo(
    val userId: String,
    val nickName: String,
    val avatar: String? = null,
    val vipStatus: Int? = null,
    val vipLeftSeconds: Int? = null,
) : Parcelable
