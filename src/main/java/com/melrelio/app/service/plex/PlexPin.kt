/*
 * Holds one PIN record as Gson reads it from JSON, with each property bound to the key named in
 * its annotation; only authToken and newRegistration are declared nullable, and they default to
 * null.
 */
package com.melrelio.app.service.plex

import com.google.gson.annotations.SerializedName

data class PlexPin (
    @SerializedName("id") val id: Long,
    @SerializedName("code") val code: String,
    @SerializedName("product") val product: String,
    @SerializedName("trusted") val trusted: Boolean,
    @SerializedName("qr") val qr: String,
    @SerializedName("clientIdentifier") val clientIdentifier: String,
    @SerializedName("expiresIn") val expiresIn: Int,
    @SerializedName("createdAt") val createdAt: String,
    @SerializedName("expiresAt") val expiresAt: String,
    @SerializedName("authToken") val authToken: String?=null,
    @SerializedName("newRegistration") val newRegistration: Boolean?=null,
)
