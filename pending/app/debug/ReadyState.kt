package app.debug

/** State holding the loaded release [notes]. */
data class ReadyState(val notes: ReleaseNotes) : ActorViewModel {
    /**
     * Prints "Ready(...)" instead of the data class default "ReadyState(...)".
     */
    override fun toString(): String = "Ready(notes=$notes)"
}
