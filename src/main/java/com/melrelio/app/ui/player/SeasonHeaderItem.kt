package com.melrelio.app.ui.player

/**
 * The header row that opens one season's episodes in the episode list.
 */
internal data class SeasonHeaderItem(
    val group: TvEpisodeSeasonGroup,
) : KeyedItem {
    /**
     * One header per season; episodes without a season number share the "season-null" key.
     */
    override fun getKey(): String = "season-${group.seasonNumber}"
}
