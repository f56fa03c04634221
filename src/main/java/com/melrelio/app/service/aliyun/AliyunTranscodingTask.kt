/*
 * Gson maps snake_case JSON keys for template identity, width and height, status, stage and URLs
 * into nullable fields; @Parcelize makes it Parcelable.
 */
package com.melrelio.app.service.aliyun

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * previewUrl and keepOriginalResolution default to null, so Kotlin callers may omit them when
 * constructing a task.
 */
@Parcelize
data class AliyunTranscodingTask(
    
    @SerializedName("template_id")
    val templateId: String?,
    
    @SerializedName("template_name")
    val templateName: String?,
    
    @SerializedName("template_width")
    val templateWidth: Int?,
    
    @SerializedName("template_height")
    val templateHeight: Int?,
    
    @SerializedName("status")
    val status: String?,
    
    @SerializedName("stage")
    val stage: String?,
    
    @SerializedName("url")
    val url: String?,
    
    @SerializedName("preview_url")
    val previewUrl: String? = null,
    
    @SerializedName("keep_original_resolution")
    val keepOriginalResolution: Boolean? = null
) : Parcelable
