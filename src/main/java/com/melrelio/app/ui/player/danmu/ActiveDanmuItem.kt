/*
 * Bundles a shown danmu view with its comment, lane, end time and size.
 */
package com.melrelio.app.ui.player.danmu

data class ActiveDanmuItem(
    val view: OutlinedDanmuTextView,
    val comment: DanmuComment,
    val endTime: Double,
    val laneIndex: Int,
    val width: Int,
    val height: Int
)
