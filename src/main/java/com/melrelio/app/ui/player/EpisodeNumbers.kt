/*
 * Converts an item id into its episode number based on its position in the list.
 */
package com.melrelio.app.ui.player

import java.util.ArrayList

internal object EpisodeNumbers {
    fun findEpisodeNumber(episodeIds: ArrayList<String>, itemId: String?): Int? =
        if (itemId.isNullOrBlank()) {
            null
        } else {
            // For ids [a, b, c] and itemId b, indexOf returns 1 and the result is 2. A missing id
            // gives -1 and therefore null.
            episodeIds.indexOf(itemId)
                .takeIf { it >= 0 }
                ?.let { index -> (index + 1).takeIf { episodeNumber -> episodeNumber in 1..episodeIds.size } }
        }
}
