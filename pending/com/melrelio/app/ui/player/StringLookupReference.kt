/*
 * A callable reference that takes one string and passes it to plan on the receiver, which must be
 * a PlaybackPlanner.
 */
package com.melrelio.app.ui.player

import kotlin.jvm.internal.FunctionReferenceImpl

class StringLookupReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (String) -> Any? {
    override fun invoke(p0: String): Any? = (this.receiver as PlaybackPlanner).plan(p0)
}
