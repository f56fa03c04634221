package app.home2

/** Resume section. */
object ResumeCategory : VisibilityRule("resume") {
    // The hash is a constant, as every reference is the one instance.
    override fun hashCode(): Int = 1783127716

    override fun toString(): String = "Resume"
}
