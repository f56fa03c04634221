package com.melrelio.app.service.emby

import android.os.Parcelable
import h3.c
import kotlinx.parcelize.Parcelize

/**
 * Id and Type must be given at construction; Name, Role and PrimaryImageTag may be null.
 */
@Parcelize
data class EmbyPeople(
    @c("Name")
    var Name: String? = null,
    @c("Id")
    val Id: String,
    @c("Role")
    var Role: String? = null,
    @c("Type")
    val Type: String,
    @c("PrimaryImageTag")
    var PrimaryImageTag: String? = null,
) : Parcelable
