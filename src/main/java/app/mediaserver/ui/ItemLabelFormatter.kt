/*
 * Formats a short caption for a media item by branching on its concrete wrapper type to read a
 * season count, and declares an abstract class whose subclasses implement getCornerPath on a
 * ShapePath.
 */
package app.mediaserver.ui

import app.analytics.getLocalizedString
import app.data.model.MediaItem
import app.library.ui.HomeMedia
import app.emby.EmbyMediaWrapper
import app.plex.PlexMediaWrapper
import com.google.android.material.shape.ShapePath

// Season count for TV items, otherwise the release year.
fun MediaItem.formatLabel(): String {
    val seasonLabel = when (this) {
        is HomeMedia -> {
            val s = seasonCount
            // HomeMedia uses its own plural resource; Emby and Plex share one and also skip a null
            // child count.
            if (isTvSeries && s > 0) getLocalizedString(R.plurals.detail_seasons_count_fmt, s) else null
        }
        is EmbyMediaWrapper -> {
            val s = embyItem.childCount
            if (s != null && isTvSeries && s > 0) getLocalizedString(R.plurals.plex_season_count_fmt, s) else null
        }
        is PlexMediaWrapper -> {
            val s = plexMedia.childCount
            if (s != null && isTvSeries && s > 0) getLocalizedString(R.plurals.plex_season_count_fmt, s) else null
        }
        else -> null
    }
    // With no season label, "2019-07-01" gives "2019"; with no date either, the label is empty.
    return seasonLabel ?: releaseDate?.take(4) ?: ""
}

abstract class ItemLabelFormatter {

    abstract fun getCornerPath(path: ShapePath, left: Float, top: Float)
}
