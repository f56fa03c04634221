/*
 * Picks a FileItem's series or episode title by case-insensitive media type, and records trace
 * counters.
 */
package app.mediadetail

import android.os.Build
import android.os.Trace
import app.emby.FileItem

fun FileItem.seriesOrEpisodeTitle(): String? {
    val title = when {
        mediaType().equals("Series", ignoreCase = true) -> seriesTitle()
        mediaType().equals("Episode", ignoreCase = true) -> episodeTitle()
        else -> null
    }
    // Blank titles become null, and any other media type also yields null.
    return title?.takeIf { it.isNotBlank() }
}

fun traceValue(name: String, value: Long) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        return
    }
    Trace.setCounter(name, value)
}
