/*
 * Gson shape of an episode search reply; fields missing from the JSON remain null.
 */
package com.melrelio.app.ui.player.danmu

import com.google.gson.annotations.SerializedName

internal data class LogVarSearchEpisodesResponse(
    val success: Boolean? = null,
    @SerializedName("errorMessage") val errorMessage: String? = null,
    val animes: List<LogVarAnime>? = null
)
