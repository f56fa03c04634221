/*
 * Gson-mapped anime entry holding a title and its LogVarEpisode list.
 */
package com.melrelio.app.ui.player.danmu

import com.google.gson.annotations.SerializedName

internal data class LogVarAnime(
    @SerializedName("animeTitle")
    var animeTitle: String,

    var episodes: List<LogVarEpisode>
)
