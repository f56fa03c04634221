/*
 * Gson model of a match reply; its fields are nullable, so absent keys stay null.
 */
package com.melrelio.app.ui.player.danmu

import com.google.gson.annotations.SerializedName

internal data class MatchResponse(
    val success: Boolean?,
    @SerializedName("errorMessage") val errorMessage: String?,
    @SerializedName("isMatched") val isMatched: Boolean?,
    val matches: List<EpisodeMatch>?,
) {
    /**
     * Printed under the LogVarMatchResponse label; each match prints through
     * EpisodeMatch.toString.
     */
    override fun toString(): String =
        "LogVarMatchResponse(success=$success, errorMessage=$errorMessage, isMatched=$isMatched, matches=$matches)"
}
