package com.melrelio.app.service.plex

import android.os.Parcelable

import h3.c

import kotlinx.parcelize.Parcelize

/**
 * Every field is nullable, so callers must handle any of them being absent.
 */
@Parcelize
data class PlexMediaRole(
    @c("id") val id: Long?,
    @c("filter") val filter: String?,
    @c("tag") val tag: String?,
    @c("tagKey") val tagKey: String?,
    @c("role") val role: String?,
    @c("thumb") val thumb: String?
) : Parcelable
