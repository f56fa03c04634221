package com.melrelio.app.service.evvanor

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * 光鸭云盘大小信息（总大小、子目录数、子文件数）
 */
@Parcelize
data class EvvanorSizeInfo(
    val size: Long? = null,
    val subDirCount: Int? = null,
    val subFileCount: Int? = null,
) : Parcelable
