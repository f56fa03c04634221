/*
 * The two hot feeds map to fixed keys and collection targets map to "collection:" plus their id;
 * any other subclass throws.
 */
package app.feed

// Identity of a feed, turned into its string key.
abstract class FeedKey {
    fun feedKey(): String = when (this) {
        HotMoviesFeed -> "hotMovies"
        HotTvFeed -> "hotTV"
        is CollectionTarget -> "collection:$collectionId"
        else -> throw NoWhenBranchMatchedException()
    }
}
