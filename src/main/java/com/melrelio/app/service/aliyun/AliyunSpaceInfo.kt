/*
 * Gson reads the used_size and total_size JSON keys into nullable Longs, and @Parcelize makes the
 * pair Parcelable.
 */
package com.melrelio.app.service.aliyun

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class AliyunSpaceInfo(
    
    @SerializedName("used_size")
    val usedSize: Long?,
    
    @SerializedName("total_size")
    val totalSize: Long?
) : Parcelable
