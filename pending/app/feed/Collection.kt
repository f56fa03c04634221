/*
 * A FeedKey identified only by its id, so equal ids make equal keys.
 */
package app.feed

data class Collection(val id: String) : FeedKey()
