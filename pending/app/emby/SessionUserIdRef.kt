/*
 * Acts as a no-argument function reference that casts its bound receiver to EmbyMediaWrapper and
 * returns that wrapper's userId.
 */
package app.emby

import kotlin.jvm.internal.FunctionReferenceImpl

class SessionUserIdRef(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {
    override fun invoke(): Any? {
        return (receiver as EmbyMediaWrapper).userId
    }
}
