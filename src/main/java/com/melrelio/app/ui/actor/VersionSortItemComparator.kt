/*
 * Orders version items by source order, then by source name through the Collator, then by source
 * identifier, then by quality rank from highest to lowest, then by resource order. The first
 * nonzero comparison decides the result.
 */
package com.melrelio.app.ui.actor

import java.text.Collator

internal class VersionSortItemComparator(
    private val collator: Collator
) : (VersionSortItem, VersionSortItem) -> Int {
    override fun invoke(left: VersionSortItem, right: VersionSortItem): Int {
        val sourceOrderComparison = left.sourceOrder.compareTo(right.sourceOrder)
        if (sourceOrderComparison != 0) return sourceOrderComparison
        // The Collator compares names by locale rules, not by raw character codes.
        val sourceNameComparison = collator.compare(left.sourceName, right.sourceName)
        if (sourceNameComparison != 0) return sourceNameComparison
        val sourceIdComparison = left.sourceIdentifier.compareTo(right.sourceIdentifier)
        if (sourceIdComparison != 0) return sourceIdComparison
        // The arguments are swapped so that higher quality ranks sort first.
        val qualityRankComparison = right.qualityRank.compareTo(left.qualityRank)
        if (qualityRankComparison != 0) return qualityRankComparison
        return left.resourceOrder.compareTo(right.resourceOrder)
    }
}
