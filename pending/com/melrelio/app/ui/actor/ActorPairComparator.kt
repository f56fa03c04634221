package com.melrelio.app.ui.actor

// Fewer ignored roles first, then higher order, then lower popularity, then the paired string descending.
private class ActorPairComparator(
    private val ignoredIds: Set<String>,
) : (Pair<CreditCandidate, String>, Pair<CreditCandidate, String>) -> Int {
    override fun invoke(a: Pair<CreditCandidate, String>, b: Pair<CreditCandidate, String>): Int {
        val scoreA = ignoredIds.ignoredCount(a.first.roles)
        val scoreB = ignoredIds.ignoredCount(b.first.roles)
        // Ignored counts 0 and 2 put the 0 first, whatever the order or popularity.
        if (scoreA != scoreB) return scoreA.compareTo(scoreB)
        if (a.first.order != b.first.order) return b.first.order.compareTo(a.first.order)
        // Equal order, popularity and string give 0, leaving the tie to the sort.
        return if (a.first.popularity != b.first.popularity) a.first.popularity.compareTo(b.first.popularity)
            else b.second.compareTo(a.second)
    }
}
