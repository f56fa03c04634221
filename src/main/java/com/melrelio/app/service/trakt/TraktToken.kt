/*
 * Holds a Trakt OAuth token, reports whether it is near expiry, and stamps a missing creation
 * time.
 */
package com.melrelio.app.service.trakt

import com.google.gson.annotations.SerializedName

/** Trakt OAuth token; times are in seconds. */
data class TraktToken(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("refresh_token") val refreshToken: String,
    @SerializedName("token_type") val tokenType: String?,
    @SerializedName("expires_in") val expiresIn: Long,
    @SerializedName("scope") val scope: String?,
    @SerializedName("created_at") val createdAt: Long?,
) {
    // Counts as expired 300 seconds before the actual expiry.
    fun isExpired(): Boolean {
        val now = System.currentTimeMillis() / 1000
        val created = createdAt ?: now
        // With created 1000 and expiresIn 3600, the token counts as expired from 4300 on. Without
        // createdAt, now is used, so it counts as expired only when expiresIn is 300 or less.
        return now >= created + expiresIn - 300
    }

    fun withCreatedAt(): TraktToken {
        return if (createdAt == null) {
            copy(createdAt = System.currentTimeMillis() / 1000)
        } else {
            // An existing createdAt is kept, and the same instance is returned.
            this
        }
    }
}
