/*
 * Home list entry that wraps one recommended feed item; toString labels it Recommendation.
 */
package app.home

import app.feed.FeedItem

data class RecommendationItem(val item: FeedItem) : HomeListItem {
    override fun toString(): String = "Recommendation(item=$item)"
}
