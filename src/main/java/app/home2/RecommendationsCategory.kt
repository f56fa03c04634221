package app.home2

/** Recommendations section. */
object RecommendationsCategory : VisibilityRule("recommendations") {
    // The hash is a constant, as every reference is the one instance.
    override fun hashCode(): Int = 554268483

    override fun toString(): String = "Recommendations"
}
