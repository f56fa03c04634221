/*
 * Gson shape of one episode: a numeric episodeId and its title.
 */
package com.melrelio.app.ui.player.danmu

import com.google.gson.annotations.SerializedName

internal data class LogVarEpisode(
    @SerializedName("episodeId") val episodeId: Int,
    @SerializedName("episodeTitle") val episodeTitle: String
)
