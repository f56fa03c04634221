/*
 * Suspend lambda that takes a PlexResource and finds the first resource with the same identifier
 * in the list fetched with that resource's account token. create builds a fresh instance holding
 * the argument, invoke starts it, and invokeSuspend runs a two-step state machine: step 0 starts
 * fetchResources, and step 1 receives the list after a suspension. The result is null when the
 * token is null or blank, or when no entry matches.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.plex

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

class MatchRecordLambda(
    private val owner: PlexApiClient,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    var state: Int = 0

    var resource: Any? = null
    @Suppress("UNCHECKED_CAST")
    override fun create(p1: Any?, p2: Continuation<*>): Continuation<Unit> {
        return MatchRecordLambda(owner, p2 as Continuation<Any?>?).also { it.resource = p1 } as Continuation<Unit>
    }
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as MatchRecordLambda).invokeSuspend(Unit)
    }
    override fun invokeSuspend(suspendResult: Any?): Any? {
        val src = resource as PlexResource
        when (state) {
            0 -> {
                val token = src.accountToken?.takeIf { it.isNotBlank() } ?: return null
                state = 1
                val response = owner.fetchResources(token, this)
                // State is set to 1 before the call, so when the fetch suspends, the later resume
                // goes to the branch that filters the delivered list.
                if (response === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                return (response as Iterable<*>).firstOrNull { (it as PlexResource).identifier == src.identifier }
            }
            1 -> {
                // A failed fetch resumes with a Result.Failure; its exception is rethrown.
                if (suspendResult is Result.Failure) throw suspendResult.exception
                val response = suspendResult
                return (response as Iterable<*>).firstOrNull { (it as PlexResource).identifier == src.identifier }
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
