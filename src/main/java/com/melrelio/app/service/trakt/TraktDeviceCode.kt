/*
 * Holds the device-code response, checks it, and builds the link the user opens to enter the code.
 */
package com.melrelio.app.service.trakt

import com.google.gson.annotations.SerializedName
import okhttp3.HttpUrl.Companion.toHttpUrl

data class TraktDeviceCode(
    @SerializedName("device_code") val deviceCode: String,
    @SerializedName("user_code") val userCode: String,
    @SerializedName("verification_url") val verificationUrl: String,
    @SerializedName("expires_in") val expiresIn: Int = 0,
    @SerializedName("interval") val interval: Int = 0,
) {
    val buildVerificationUrl: String get() = verificationUrl
        .toHttpUrl()
        .newBuilder()
        .addPathSegment(userCode)
        .build()
        .toString()

    /**
     * Throws IllegalArgumentException on blank codes, a missing or zero expiry, or a non-HTTPS
     * URL.
     */
    fun validate() {
        require(!deviceCode.isNullOrBlank() && !userCode.isNullOrBlank() && expiresIn > 0)
        require(!verificationUrl.isNullOrBlank() && verificationUrl.toHttpUrl().isHttps)
    }
}
