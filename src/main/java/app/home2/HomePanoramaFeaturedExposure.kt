/*
 * Holds an optional id and a count, defaulting to null and zero.
 */
package app.home2

data class HomePanoramaFeaturedExposure(
    val id: String? = null,
    val count: Int = 0,
)
