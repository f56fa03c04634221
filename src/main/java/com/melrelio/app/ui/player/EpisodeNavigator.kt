/*
 * Finds the index of the neighbouring episode. For ids [a, b, c], current b with delta 1 gives 2.
 * Current c gives null, because 3 is past the end, and a blank or unlisted id also gives null.
 */
package com.melrelio.app.ui.player

object EpisodeNavigator {
    fun adjacentEpisodeIndex(
        delta: Int,
        currentEpisodeId: String?,
        episodeIds: List<String>
    ): Int? {
        require(delta == -1 || delta == 1)
        if (currentEpisodeId.isNullOrBlank()) return null
        val currentIndex = episodeIds.indexOf(currentEpisodeId)
        return currentIndex.takeIf { it >= 0 }?.plus(delta)
            ?.takeIf { it in episodeIds.indices }
    }
}
