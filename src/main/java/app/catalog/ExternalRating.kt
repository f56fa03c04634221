/*
 * One entry of a work's "externalRatings.ratings" list in the catalog feed: the rating provider
 * (e.g. "douban") and whether the provider's rating is an authenticated one.
 */
package app.catalog

data class ExternalRating(
    val provider: String? = null,
    val authenticated: Boolean? = null,
)
