/*
 * Parcelable holder for one episode total, which defaults to zero when absent.
 */
package com.melrelio.app.service.catalog

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CatalogEpisodeCount(
    val episodes: Int = 0,
) : Parcelable
