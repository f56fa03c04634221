package com.melrelio.app.service.emby

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * id and type must be given at construction; name, role and primaryImageTag may be null.
 */
@Parcelize
data class EmbyPeople(
    @SerializedName("Name")
    var name: String? = null,
    @SerializedName("Id")
    val id: String,
    @SerializedName("Role")
    var role: String? = null,
    @SerializedName("Type")
    val type: String,
    @SerializedName("PrimaryImageTag")
    var primaryImageTag: String? = null,
) : Parcelable
