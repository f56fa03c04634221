package app.media3

/** Hands out increasing tokens and tells whether a token is still the latest one. */
internal class TokenGuard {

    private var counter: Long = 0L
    private var pending: Long? = null

    /**
     * Each call supersedes earlier tokens. Only the newest token can be consumed or pass
     * runIfCurrent.
     */
    fun next(): Long {
        counter++
        pending = counter
        return counter
    }

    /**
     * Returns true once for the latest pending token. Afterwards it returns false until next() is
     * called again.
     */
    fun consume(token: Long): Boolean {
        if (pending != token) return false
        pending = null
        return true
    }

    /** The token next() handed out, until it is consumed. */
    val activeToken: Long? get() = pending

    /** Makes every token handed out so far stale, as a folder switch does. */
    fun invalidate() {
        counter++
        pending = null
    }

    fun runIfCurrent(token: Long, update: () -> Unit) {
        // Compares against the counter, not the pending slot, so it still runs after the token has
        // been consumed.
        if (token != counter) return
        update()
    }
}
