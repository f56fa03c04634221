/*
 * Wraps a bound function reference as a no-argument function that returns the receiver's userId,
 * cast as EmbyMediaWrapper.
 */
package app.emby

import kotlin.jvm.internal.FunctionReferenceImpl

class ServerUserIdRef(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {
    override fun invoke(): Any? = (receiver as EmbyMediaWrapper).userId
}
