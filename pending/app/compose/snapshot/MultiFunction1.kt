/*
 * Holds three small one-argument callbacks chosen by kind: a type-checking no-op, a string key
 * builder for panorama additions, and a test for continue-watching rows.
 */
package app.compose.snapshot

import androidx.compose.runtime.snapshots.SnapshotIdSet
import app.home.HomePanoramaAddition
import app.media.ContentRow
import app.media.ContinueWatchingContent
import app.ui.text.StringConcatenator

internal class MultiFunction1(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // The cast only verifies the type and throws if it does not match.
            p1 as SnapshotIdSet
            Unit
        }
        1 -> {
            val key = p1 as HomePanoramaAddition
            // Joins source type, source name and id with pipe separators, so keys differ whenever
            // any of the three differ.
            StringConcatenator.concat(key.source.type, "|").append(key.source.name).append("|").append(key.id).toString()
        }
        else -> {
            (p1 as ContentRow) is ContinueWatchingContent
        }
    }
}
