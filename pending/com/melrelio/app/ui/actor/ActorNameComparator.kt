/*
 * Orders actor file entries by source order, then by collator comparison of source name, then by
 * source identifier, so entries with equal names still sort in a repeatable order.
 */
package com.melrelio.app.ui.actor

import java.text.Collator

private class ActorNameComparator(
    private val collator: Collator,
) : Comparator<ActorFileEntry> {
    override fun compare(left: ActorFileEntry, right: ActorFileEntry): Int {
        if (left.sourceOrder != right.sourceOrder) return left.sourceOrder.compareTo(right.sourceOrder)
        val nameCmp = collator.compare(left.sourceName, right.sourceName)
        if (nameCmp != 0) return nameCmp
        return left.sourceIdentifier.compareTo(right.sourceIdentifier)
    }
}
