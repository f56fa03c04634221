/*
 * Function reference that forwards its string argument to update on the bound receiver, which is
 * cast to SearchResult.
 */
package com.melrelio.app.ui.player

import kotlin.jvm.internal.FunctionReferenceImpl

class ReceiverDelegateFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (String) -> Any? {

    override fun invoke(p0: String): Any? {
        return (receiver as SearchResult).update(p0)
    }
}
