package com.melrelio.app.ui.actor

/** Matches cache entries created ten minutes or more before [nowMs]. */
class StaleEntryPredicate(val nowMs: Long) : (Map.Entry<*, *>) -> Boolean {
    /**
     * 600000 ms is ten minutes, and exactly ten minutes counts as stale. A createdAtMs later than
     * nowMs gives a negative age, which is never stale.
     */
    override fun invoke(p0: Map.Entry<*, *>): Boolean {
        val entry = p0.value as CacheEntry
        val age = nowMs - entry.createdAtMs
        return age >= 600000L
    }
}
