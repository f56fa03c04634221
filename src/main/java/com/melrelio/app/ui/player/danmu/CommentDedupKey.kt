/*
 * Value-equal key; equal mode, time bucket and text compare and hash alike.
 */
package com.melrelio.app.ui.player.danmu

data class CommentDedupKey(
    val mode: DanmuMode,
    val timeBucket: Int,
    val text: String
)
