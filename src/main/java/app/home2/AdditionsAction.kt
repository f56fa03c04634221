package app.home2

/** Recent additions section; a single shared instance. */
object AdditionsAction : VisibilityRule("additions") {
    // The hash is a constant, as every reference is the one instance.
    override fun hashCode(): Int = -843094240

    override fun toString(): String = "Additions"
}
