/*
 * Holds stateless helpers for page offsets, a video list intent, and the playback progress math
 * used by episode rows.
 */
package app.mediadetail

import android.content.Context
import android.content.Intent
import com.melrelio.app.ui.home.library.MelreLioVideoListActivity
import kotlin.math.ceil

object MediaHelpers {

    // 48 per page plus the gaps between pages: 10 each, or 8 from five pages on
    fun pageOffset(pageCount: Int): Int {
        // Example: 3 pages give 144 + 2*10 = 164, and 5 pages give 240 + 4*8 = 272.
        return if (pageCount <= 0) 0
        else 48 * pageCount + (pageCount - 1) * if (pageCount >= 5) 8 else 10
    }

    fun createVideoListIntent(
        context: Context,
        sectionId: String,
        sectionTitle: String,
    ): Intent {
        return Intent(context, MelreLioVideoListActivity::class.java).apply {
            putExtra("extra_title", sectionTitle)
            putExtra("extra_section_id", sectionId)
        }
    }

    fun progressFraction(position: Double?, duration: Double?, isWatched: Boolean): Double? {
        // A watched item, or a missing, non-finite, zero or finished position, yields null, so
        // callers show no progress.
        if (!isWatched && position != null && duration != null &&
            position.isFinite() && duration.isFinite() &&
            position > 0.0 && duration > 0.0 && position < duration
        ) {
            return (position / duration).coerceIn(0.0, 1.0)
        }
        return null
    }

    fun remainingMinutes(position: Double?, duration: Double?, isWatched: Boolean): Long? {
        if (progressFraction(position, duration, isWatched) != null) {
            // A non-null fraction means both values are present. The remainder is divided by 60
            // and rounded up, with a minimum of 1, so a difference of 150 gives 3.
            return maxOf(1L, ceil((duration!! - position!!) / 60.0).toLong())
        }
        return null
    }
}
