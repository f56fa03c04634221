/*
 * Parcelable record of a library view with its id, name, collection type and owning server id, so
 * it can travel through Android bundles.
 */
package com.melrelio.app.service.emby

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class EmbyView(
    val id: String,
    val name: String,
    val collectionType: String,
    val serverId: String // 关联哪个服务器
) : Parcelable
