/*
 * Parcelable holder for one genre name, which is null when not supplied.
 */
package com.melrelio.app.service.catalog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CatalogGenre(
    val name: String? = null,
) : Parcelable
