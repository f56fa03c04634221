/*
 * Orders merged works for the two sort modes. Highest-rated puts a higher rating first, then a
 * newer year; newest swaps these two keys. Works equal on both keys fall back to collator order of
 * title.
 */
package com.melrelio.app.ui.actor

import java.text.Collator

internal class ActorSortComparator(
    private val sortOrder: ActorSortMode,
    private val collator: Collator,
) : Comparator<ActorMergedWork> {
    override fun compare(left: ActorMergedWork, right: ActorMergedWork): Int {
        // A missing year counts as 0, so undated works sort after dated ones; for example 2010
        // against null puts 2010 first.
        val leftYear = left.releaseYear ?: 0
        val rightYear = right.releaseYear ?: 0
        return when (sortOrder) {
            ActorSortMode.HIGHEST_RATED ->
                when {
                    // The right-hand value is compared with the left, giving descending order, so
                    // a rating of 8.1 comes before 7.4.
                    left.rating != right.rating -> right.rating.compareTo(left.rating)
                    leftYear != rightYear -> rightYear.compareTo(leftYear)
                    else -> collator.compare(left.title, right.title)
                }

            ActorSortMode.NEWEST ->
                when {
                    leftYear != rightYear -> rightYear.compareTo(leftYear)
                    left.rating != right.rating -> right.rating.compareTo(left.rating)
                    else -> collator.compare(left.title, right.title)
                }
        }
    }
}
