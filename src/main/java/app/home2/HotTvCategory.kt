package app.home2

/** Hot TV section. */
object HotTvCategory : VisibilityRule("hotTV") {
    // The hash is a constant, as every reference is the one instance.
    override fun hashCode(): Int = -644153768

    override fun toString(): String = "HotTv"
}
