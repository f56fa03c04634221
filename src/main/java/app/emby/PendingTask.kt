/*
 * Ties a string id to a coroutine Deferred of any result type.
 */
package app.emby

import kotlinx.coroutines.Deferred

data class Pending(
    val id: String,
    val task: Deferred<*>
)
