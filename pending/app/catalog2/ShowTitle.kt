package app.catalog2

import app.emby.MediaItem2

/**
 * Series give their name, episodes their series name; blank returns null.
 */
fun MediaItem2.seriesOrEpisodeTitle(): String? {
    val result = when {
        type.equals("Series", true) -> name
        type.equals("Episode", true) -> seriesName
        else -> null
    }

    return result?.takeIf { it.isNotBlank() }
}
