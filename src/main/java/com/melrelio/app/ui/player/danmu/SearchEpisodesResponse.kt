/*
 * Gson model of an episode search reply; its fields are nullable, so absent keys stay null.
 */
package com.melrelio.app.ui.player.danmu

import com.google.gson.annotations.SerializedName

internal data class SearchEpisodesResponse(
    val success: Boolean?,
    @SerializedName("errorMessage") val errorMessage: String?,
    val animes: List<LogVarAnime>?,
) {
    /**
     * Printed under the LogVarSearchEpisodesResponse label.
     */
    override fun toString(): String =
        "LogVarSearchEpisodesResponse(success=$success, errorMessage=$errorMessage, animes=$animes)"
}
