/*
 * Adapts an EmbySeason to BaseSeason, filling the season number, episode count and name from its
 * fields.
 */
package com.melrelio.app.service.emby

import com.melrelio.app.service.BaseSeason
import kotlinx.parcelize.Parcelize

@Parcelize
data class EmbySeasonWrapper(val embySeason: EmbySeason) : BaseSeason {
    override val seasonNumber: Int
        get() = embySeason.indexNumber ?: 1
    /**
     * Sums played and unplayed counts: playCount 3 plus unplayedItemCount 5 gives 8.
     */
    override val episodeCount: Int
        get()= (embySeason.userData?.playCount ?: 0) + (embySeason.userData?.unplayedItemCount ?: 0)
    override val seasonName: String
        get() = embySeason.name
}
