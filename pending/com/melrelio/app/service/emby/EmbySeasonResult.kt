package com.melrelio.app.service.emby

import android.os.Parcelable
import h3.c
import kotlinx.parcelize.Parcelize

/**
 * TotalRecordCount defaults to 0, so it can differ from Items.size.
 */
@Parcelize
data class EmbySeasonResult(
    @c("Items")
    val Items: List<EmbySeason>,
    @c("TotalRecordCount")
    val TotalRecordCount: Int = 0,
) : Parcelable
