package com.melrelio.app.service.emby

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * totalRecordCount defaults to 0, so it can differ from items.size.
 */
@Parcelize
data class EmbySeasonResult(
    @SerializedName("Items")
    val items: List<EmbySeason>,
    @SerializedName("TotalRecordCount")
    val totalRecordCount: Int = 0,
) : Parcelable
