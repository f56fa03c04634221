/*
 * Gives a series' own name or an episode's series name, and null for other types or blank names.
 */
package app.catalog2

import app.emby.EmbyItem

fun EmbyItem.seriesOrEpisodeTitle(): String? {
    val result = when {
        type.equals("Series", true) -> name
        type.equals("Episode", true) -> seriesName
        else -> null
    }

    return result?.takeIf { it.isNotBlank() }
}
