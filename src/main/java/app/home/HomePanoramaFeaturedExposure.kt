/*
 * Pairs an optional id with a count; the defaults are null and zero.
 */
package app.home

data class HomePanoramaFeaturedExposure(
	val id: String? = null,
	val count: Int = 0,
)
