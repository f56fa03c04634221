/*
 * Home list entry that holds a group of featured feed items; toString labels it Featured.
 */
package app.home

import app.feed.FeedItem

data class FeaturedSection(val items: List<FeedItem>) : HomeListItem {
    override fun toString(): String = "Featured(items=$items)"
}
