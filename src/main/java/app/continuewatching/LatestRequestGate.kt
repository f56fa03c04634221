/*
 * Hands out increasing tokens and treats only the newest one as current for both checks below.
 */
package app.continuewatching

/**
 * Keeps only the latest pending async request token so stale callbacks become no-op updates.
 */
class LatestRequestGate {
    var token: Long = 0
    var pending: Long? = null

    fun nextToken(): Long {
        val next = token + 1
        token = next
        pending = next
        return next
    }

    /**
     * Succeeds once for the newest token: after tokens 1 and 2, only the first consumeToken(2)
     * returns true.
     */
    fun consumeToken(token: Long): Boolean {
        val current = pending ?: return false
        if (current != token) return false
        pending = null
        return true
    }

    fun runIfCurrent(
        token: Long,
        update: () -> Unit,
    ) {
        // Checks token rather than pending, so the update still runs after the token was
        // consumed, until a newer token is issued.
        if (token != this.token) return
        update()
    }
}
