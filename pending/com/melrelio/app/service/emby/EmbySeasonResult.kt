package com.melrelio.app.service.emby

import android.os.Parcelable
import h3.c
import kotlinx.parcelize.Parcelize

/**
 * totalRecordCount defaults to 0, so it can differ from items.size.
 */
@Parcelize
data class EmbySeasonResult(
    @c("Items")
    val items: List<EmbySeason>,
    @c("TotalRecordCount")
    val totalRecordCount: Int = 0,
) : Parcelable
