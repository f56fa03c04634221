/*
 * Carries three nullable strings parsed from a QR code JSON payload, and is Parcelable so it can
 * be passed between components.
 */
package com.melrelio.app.service.aliyun

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class AliyunQRData(
    @SerializedName("sid")
    val sid: String?,

    @SerializedName("qrCodeUrl")
    val qrCodeUrl: String?,

    @SerializedName("codeContent")
    val codeContent: String?,
) : Parcelable
