/*
 * Gson model of one episode match, with its JSON keys fixed by SerializedName.
 */
package com.melrelio.app.ui.player.danmu

import com.google.gson.annotations.SerializedName

internal data class EpisodeMatch(
    @SerializedName("episodeId") val episodeId: Int,
    @SerializedName("animeTitle") val animeTitle: String,
    @SerializedName("episodeTitle") val episodeTitle: String,
) {
    /**
     * Printed under the LogVarMatch label, not the class name.
     */
    override fun toString(): String =
        "LogVarMatch(episodeId=$episodeId, animeTitle=$animeTitle, episodeTitle=$episodeTitle)"
}
