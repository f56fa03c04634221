/*
 * Cache record holding a load result, its creation time and version.
 */
package com.melrelio.app.ui.player.danmu

internal data class DanmuCachePayload(
    val version: Int = 1,
    val createdAtMs: Long,
    val result: DanmuLoadResult
)
