/*
 * Value type compared by key and generation; RequestTracker issues these tokens and checks them
 * before a result is applied.
 */
package app.continuewatching

/**
 * Identifies one asynchronous request and the generation that launched it.
 * A newer generation for the same key makes every older one stale.
 */
data class RequestToken(val key: String, val generation: Long) {
    override fun toString(): String = "Request(key=$key, generation=$generation)"
}
