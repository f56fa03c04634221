package com.melrelio.app.service.evvanor

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * 光鸭云盘设备码授权信息
 */
@Parcelize
data class EvvanorPanDeviceCode(
    @SerializedName("device_code") val deviceCode: String,
    @SerializedName("user_code") val userCode: String,
    @SerializedName("expires_in") val expiresIn: Int,
    val interval: Int,
    @SerializedName("verification_url") val verificationURL: String,
    @SerializedName("verification_uri_complete") val verificationURIComplete: String,
) : Parcelable
