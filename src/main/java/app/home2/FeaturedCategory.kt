package app.home2

/** Featured home section. */
object FeaturedCategory : VisibilityRule("featured") {
    // The hash is a constant, as every reference is the one instance.
    override fun hashCode(): Int = -61097755

    override fun toString(): String = "Featured"
}
