/*
 * Pairs an optional id with a count, which default to null and zero.
 */
package app.feed

data class HomePanoramaFeaturedExposure(
        val id: String? = null,
        val count: Int = 0
)
