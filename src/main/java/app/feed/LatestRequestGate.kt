package app.feed

/**
 * Latest-wins gate for asynchronous requests. A second request started before the first returns supersedes it:
 * the older update is never applied.
 */
class LatestRequestGate {

    private var counter = 0L
    var pending: Long? = null

    /** Starts a new request (read and increment are not synchronized); the result handler must verify it via [consumePending]. */
    fun nextSequence(): Long {
        // Each call supersedes the previous request: after starting 1 and 2, consumePending(1) is
        // false.
        counter += 1
        pending = counter
        return counter
    }

    /** True if [sequence] is still the pending request; consumes it. */
    fun consumePending(sequence: Long): Boolean {
        // Succeeds at most once per sequence; a repeated call with the same value returns false.
        if (pending != sequence) return false
        pending = null
        return true
    }

    /** Runs [apply] only if [sequence] is the newest request started. */
    fun runIfCurrent(sequence: Long, apply: () -> Unit) {
        // Compares with counter rather than pending, so it still works after consumePending
        // cleared pending, and it consumes nothing.
        if (sequence != counter) return
        apply()
    }
}
