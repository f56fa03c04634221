/*
 * Gson maps spu_id, name and is_expires to nullable fields; a key missing from the JSON leaves its
 * field null.
 */
package com.melrelio.app.service.aliyun

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class AliyunRightsInfo(
    
    @SerializedName("spu_id")
    val spuId: String?,
    
    @SerializedName("name")
    val name: String?,
    
    @SerializedName("is_expires")
    val isExpires: Boolean?
) : Parcelable
