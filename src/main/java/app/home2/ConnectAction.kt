package app.home2

/** Connect entry; a single shared instance, always shown. */
object ConnectAction : VisibilityRule("connect") {
    // The hash is a constant, as every reference is the one instance.
    override fun hashCode(): Int = -703811245

    override fun toString(): String = "Connect"
}
