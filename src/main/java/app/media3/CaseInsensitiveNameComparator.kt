/*
 * Orders playback rows by their source text, ignoring case.
 */
package app.media3

import app.media.PlaybackRecord
import java.util.Locale

/** Sorts [PlaybackRecord] rows by [PlaybackRecord.source] (case-insensitive). */
class CaseInsensitiveNameComparator : Comparator<PlaybackRecord> {
    override fun compare(a: PlaybackRecord, b: PlaybackRecord): Int {
        // A null source counts as empty, so such rows sort first; Locale.ROOT keeps lowercasing
        // the same under any device locale.
        val left = (a.source ?: "").lowercase(Locale.ROOT)
        val right = (b.source ?: "").lowercase(Locale.ROOT)
        return compareValues(left, right)
    }
}
