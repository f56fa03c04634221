package com.melrelio.app.ui.actor

private class StaleEntryFilter(
    private val nowMs: Long
) : (Map.Entry<String, CacheEntry>) -> Boolean {
    /**
     * An entry exactly 600,000 ms old already counts as stale.
     */
    override fun invoke(entry: Map.Entry<String, CacheEntry>): Boolean {
        // Entries older than ten minutes are stale.
        return nowMs - entry.value.createdAtMs >= 600_000L
    }
}
