/*
 * Models a PIN record that Gson maps from JSON through the SerializedName keys. Only id and code
 * must be passed to the constructor, and the other fields have defaults, such as expiresIn of 900
 * and a null authToken.
 */
package app.plex

import com.google.gson.annotations.SerializedName

data class PlexPin(
    @SerializedName("id")
    val id: Long,

    @SerializedName("code")
    val code: String,

    @SerializedName("product")
    val product: String = "MelreLio",

    @SerializedName("trusted")
    val trusted: Boolean = true,

    @SerializedName("qr")
    val qr: String = "",

    @SerializedName("clientIdentifier")
    val clientIdentifier: String = "",

    @SerializedName("expiresIn")
    val expiresIn: Int = 900,

    @SerializedName("createdAt")
    val createdAt: String = "",

    @SerializedName("expiresAt")
    val expiresAt: String = "",

    @SerializedName("authToken")
    val authToken: String? = null,

    @SerializedName("newRegistration")
    val newRegistration: Boolean? = null
)
