/*
 * Parcelable holder for an optional genre; genreNames skips entries whose genre is null.
 */
package com.melrelio.app.service.catalog

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class CatalogWorkGenre(
    val genre: CatalogGenre? = null,
) : Parcelable
