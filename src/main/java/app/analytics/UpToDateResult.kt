package app.analytics

/** The server's build is not newer than the installed one. */
object UpToDateResult : UpdateCheckResult() {
    override fun toString(): String = "UpToDate"
}
