package app.library.scan

class TimedUpdateContinuation(
    private val repository: LibraryScanRepository,
) {

    /**
     * Forwards a timed update to the repository, with both arguments null.
     */
    suspend fun run(): Any? {
        return repository.runTimedUpdate(null, null)
    }
}
