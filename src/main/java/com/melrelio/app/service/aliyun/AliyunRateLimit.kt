/*
 * Gson maps JSON keys part_speed and part_size to nullable Longs; @Parcelize generates the
 * Parcelable code.
 */
package com.melrelio.app.service.aliyun

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class AliyunRateLimit(
    
    @SerializedName("part_speed")
    val partSpeed: Long?,
    
    @SerializedName("part_size")
    val partSize: Long?
) : Parcelable
