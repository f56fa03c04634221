/*
 * Calling an instance suspends until the wrapped Deferred completes, discarding its value.
 */
package app.media2

import kotlinx.coroutines.Deferred

class AwaitDeferredLambda(private val deferred: Deferred<*>) {

    suspend operator fun invoke() {
        deferred.await()
    }
}
