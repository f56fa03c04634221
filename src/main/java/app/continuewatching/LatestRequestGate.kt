/*
 * Hands out increasing tokens and treats only the newest one as current for both checks below.
 */
package app.continuewatching

/**
 * Keeps only the latest pending async request token so stale callbacks become no-op updates.
 */
class LatestRequestGate {
    private var counter: Long = 0
    private var pendingToken: Long? = null

    fun nextToken(): Long {
        val token = counter + 1
        counter = token
        pendingToken = token
        return token
    }

    /**
     * Succeeds once for the newest token: after tokens 1 and 2, only the first consumeToken(2)
     * returns true.
     */
    fun consumeToken(token: Long): Boolean {
        val current = pendingToken ?: return false
        if (current != token) return false
        pendingToken = null
        return true
    }

    fun runIfCurrent(
        token: Long,
        update: () -> Unit,
    ) {
        // Checks counter rather than pendingToken, so the update still runs after the token was
        // consumed, until a newer token is issued.
        if (token != counter) return
        update()
    }
}
