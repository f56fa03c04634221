/*
 * Inputs for one danmu search: names, cache key, keyword and optional episode filter.
 */
package com.melrelio.app.ui.player.danmu

data class DanmuSearchInput(
    val fileName: String,
    val displayName: String,
    val cacheKey: String,
    val animeKeyword: String,
    val episodeFilter: String?
)
