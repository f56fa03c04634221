/*
 * Holds an access and refresh token pair that can be passed in Android parcels. fromJson rejects
 * incomplete responses and stamps an absolute expiry in Unix seconds from the current clock, which
 * isExpired later checks with a five-minute margin.
 */
package com.melrelio.app.service.evvanor

import android.os.Parcelable

import com.google.gson.JsonObject

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * 光鸭云盘 Token
 */
@Parcelize
data class EvvanorPanToken(
    @SerializedName("token_type") val tokenType: String = "Bearer",
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("refresh_token") val refreshToken: String,
    @SerializedName("expires_in") val expiresIn: Int,
    @SerializedName("sub") val sub: String? = null,
    /**
     * 过期时间 Unix 时间戳（秒），由客户端在获取时计算并存储
     */
    @SerializedName("expire_date") val expireDate: Long,
) : Parcelable {

    companion object {
        /**
         * 从 JSON 响应构建 EvvanorPanToken
         */
        fun fromJson(json: JsonObject): EvvanorPanToken {
            val accessToken = json.get("access_token")?.asString.orEmpty()
            val refreshToken = json.get("refresh_token")?.asString.orEmpty()
            val expiresIn = json.get("expires_in")?.asInt ?: 0
            // Missing tokens became empty strings above, so a missing, blank or non-positive field
            // rejects the whole response.
            if (accessToken.isBlank() || refreshToken.isBlank() || expiresIn <= 0) {
                throw IllegalStateException("光鸭云盘授权响应不完整")
            }
            // A missing, JSON-null or blank token_type falls back to "Bearer".
            val tokenType = json.get("token_type")?.takeIf { !it.isJsonNull }?.asString?.takeIf { !it.isBlank() } ?: "Bearer"
            val sub = json.get("sub")?.takeIf { !it.isJsonNull }?.asString
            
            // Example: a clock of 1,000,000 s and expires_in 7200 give expireDate 1,007,200.
            val expireDate = System.currentTimeMillis() / 1000 + expiresIn
            
            return EvvanorPanToken(
                tokenType = tokenType,
                accessToken = accessToken,
                refreshToken = refreshToken,
                expiresIn = expiresIn,
                sub = sub,
                expireDate = expireDate,
            )
        }
    }

    /**
     * 判断 Token 是否已过期
     */
    fun isExpired(): Boolean {
        // With expireDate 1,007,200, the token counts as expired from 1,006,900 onward.
        val currentTime = System.currentTimeMillis() / 1000
        // 提前5分钟过期，确保安全
        return currentTime >= (expireDate - 300)
    }
}
