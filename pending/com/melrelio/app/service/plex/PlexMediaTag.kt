package com.melrelio.app.service.plex

import android.os.Parcelable

import h3.c

import kotlinx.parcelize.Parcelize

/**
 * Unlike PlexMediaRole, tag is declared non-null.
 */
@Parcelize
data class PlexMediaTag(
    @c("tag") val tag: String
) : Parcelable
