/*
 * Holds an optional id and a count, defaulting to none and zero.
 */
package app.panorama

data class HomePanoramaFeaturedExposure(val id: String? = null, val count: Int = 0)
