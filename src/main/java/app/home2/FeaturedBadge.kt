/*
 * Holds a featured badge's kind and optional rank, with a custom toString.
 */
package app.home2

data class FeaturedBadge(
    val kind: String,
    val rank: Int?
) {
    override fun toString(): String = "HomePanoramaFeaturedBadge(kind=$kind, rank=$rank)"
}
