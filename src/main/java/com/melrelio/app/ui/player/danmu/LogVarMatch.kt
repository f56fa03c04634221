/*
 * Gson shape of one matched episode, also built directly from search fallback results.
 */
package com.melrelio.app.ui.player.danmu

import com.google.gson.annotations.SerializedName

internal data class LogVarMatch(
    @SerializedName("episodeId") val episodeId: Int,
    @SerializedName("animeTitle") val animeTitle: String,
    @SerializedName("episodeTitle") val episodeTitle: String
)
