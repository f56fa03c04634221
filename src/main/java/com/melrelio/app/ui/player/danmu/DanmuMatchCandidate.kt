/*
 * Holds one danmu match result; displayTitle joins the titles, so "A" and "Ep 1" give "A - Ep 1".
 */
package com.melrelio.app.ui.player.danmu

public final data class DanmuMatchCandidate(
    public final val episodeId: Int,
    public final val animeTitle: String,
    public final val episodeTitle: String
) {
    public final val displayTitle: String
        get() {
            return animeTitle + " - " + episodeTitle
        }

}
