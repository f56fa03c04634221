/*
 * Parcelable section of a media library: identifiers, title, type, images, a hidden flag and
 * optional timestamps.
 */
package com.melrelio.app.service

import android.os.Parcelable

// 媒体区段接口
interface BaseMediaSection : Parcelable {
    val sectionId: String
    val sectionKey: String
    val sectionTitle: String
    val sectionType: String
    val thumbnailUrl: String?
    val artUrl: String?
    val isHidden: Boolean
    val createdAt: Long?
    val updatedAt: Long?
}
