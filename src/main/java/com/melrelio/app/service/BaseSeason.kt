/*
 * Parcelable season data with its number, name and episode count.
 */
package com.melrelio.app.service

import android.os.Parcelable

/**
 * 季信息接口
 * 用于表示季信息，包括季号、名称和集数
 *
 */
interface BaseSeason : Parcelable {
    val episodeCount: Int
    val seasonNumber: Int
    val seasonName: String
}
