package com.melrelio.app.service.emby

import android.os.Parcelable
import h3.c
import kotlinx.parcelize.Parcelize

/**
 * id and type must be given at construction; name, role and primaryImageTag may be null.
 */
@Parcelize
data class EmbyPeople(
    @c("Name")
    var name: String? = null,
    @c("Id")
    val id: String,
    @c("Role")
    var role: String? = null,
    @c("Type")
    val type: String,
    @c("PrimaryImageTag")
    var primaryImageTag: String? = null,
) : Parcelable
