/*
 * Compares version entries for sorting with a Collator passed as the target, and also offers a
 * composable title read from a MediaDetailActivity target, so each instance can only serve the use
 * whose type its target matches.
 */
package com.melrelio.app.ui.actor

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.melrelio.app.R
import com.melrelio.app.ui.detail.MediaDetailActivity
import java.text.Collator

class MediaSortOrTitleLambda(
    private val kind: Int,
    private val target: Any
) : (VersionSortItem, VersionSortItem) -> Int {
    // Source order, then collated source name, then identifier, then higher quality first, then resource order.
    override fun invoke(a: VersionSortItem, b: VersionSortItem): Int = when {
        a.sourceOrder != b.sourceOrder -> a.sourceOrder.compareTo(b.sourceOrder)
        else -> (target as Collator).compare(a.sourceName, b.sourceName).takeIf { it != 0 }
            ?: a.sourceIdentifier.compareTo(b.sourceIdentifier).takeIf { it != 0 }
            ?: if (a.qualityRank != b.qualityRank) {
                // The arguments are swapped so a higher rank sorts first: ranks 3 and 1 give a
                // negative result, placing rank 3 earlier.
                b.qualityRank.compareTo(a.qualityRank)
            } else {
                a.resourceOrder.compareTo(b.resourceOrder)
            }
    }

    @Composable
    fun Title() {
        // This works only when the target is a MediaDetailActivity; a Collator target fails the
        // cast.
        val string = (target as MediaDetailActivity).getString(R.string.version_picker_title)
        Text(string)
    }
}
