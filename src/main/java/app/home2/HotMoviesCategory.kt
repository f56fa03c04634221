package app.home2

/** Hot movies section. */
object HotMoviesCategory : VisibilityRule("hotMovies") {
    // The hash is a constant, as every reference is the one instance.
    override fun hashCode(): Int = 1889975321

    override fun toString(): String = "HotMovies"
}
