/*
 * Orders pairs of a credit candidate and a string for sorting. The first key is the largest token
 * overlap between the candidate's roles and excludedRoles, then the order field, then popularity,
 * and the string breaks any remaining tie.
 */
package com.melrelio.app.ui.actor

class CreditCandidateComparator(
    private val excludedRoles: Set<String>
) : Function2<Pair<CreditCandidate, String>, Pair<CreditCandidate, String>, Int> {
    override fun invoke(
        first: Pair<CreditCandidate, String>,
        second: Pair<CreditCandidate, String>
    ): Int {
        val markers = CastMatcher.voiceMarkers
        val firstOverlap = CastMatcher.maxTokenOverlap(excludedRoles, first.first.roles)
        val secondOverlap = CastMatcher.maxTokenOverlap(excludedRoles, second.first.roles)

        // Overlap sorts ascending, so a pair with an overlap of 2 lands after one with 1. The
        // order field is reversed, so higher values come first, and equal popularity falls back to
        // a reversed comparison of the strings.
        return when {
            firstOverlap != secondOverlap -> firstOverlap.compareTo(secondOverlap)
            first.first.order != second.first.order -> second.first.order.compareTo(first.first.order)
            first.first.popularity == second.first.popularity -> second.second.compareTo(first.second)
            else -> first.first.popularity.compareTo(second.first.popularity)
        }
    }
}
