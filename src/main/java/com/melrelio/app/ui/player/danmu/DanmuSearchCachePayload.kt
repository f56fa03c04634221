/*
 * Cached search result with candidate matches, creation time in milliseconds and a format version.
 */
package com.melrelio.app.ui.player.danmu

internal data class DanmuSearchCachePayload(
    val version: Int = 1,
    val createdAtMs: Long,
    val candidates: List<DanmuMatchCandidate>
)
