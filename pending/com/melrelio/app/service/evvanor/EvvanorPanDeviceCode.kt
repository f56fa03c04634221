package com.melrelio.app.service.evvanor

import android.os.Parcelable

import h3.c

import kotlinx.parcelize.Parcelize

/**
 * 光鸭云盘设备码授权信息
 */
@Parcelize
data class EvvanorPanDeviceCode(
    @c("device_code") val deviceCode: String,
    @c("user_code") val userCode: String,
    @c("expires_in") val expiresIn: Int,
    val interval: Int,
    @c("verification_url") val verificationURL: String,
    @c("verification_uri_complete") val verificationURIComplete: String,
) : Parcelable
