/*
 * A three-argument suspend function reference to PlexApiClient.probeConnection: invoke casts the
 * bound receiver and the arguments to a PlexConnection, a String and a continuation, so a wrong
 * type throws ClassCastException.
 */
package app.plex

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendFunction
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl

class SuspendFunctionReference(
    arity: Int,
    recv: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int
) : FunctionReferenceImpl(arity, recv, owner, name, signature, flags), Function3<Any, Any, Any, Any>, SuspendFunction {
    override fun invoke(p1: Any, p2: Any, p3: Any): Any {
        return (receiver as PlexApiClient).probeConnection(p1 as PlexConnection, p2 as String, p3 as Continuation<HubsResponse>)
    }
}
