/*
 * A callable reference with no arguments that closes the receiver, which must be a
 * PlayerEngineSelection, and returns Unit.
 */
package com.melrelio.app.ui.player

import kotlin.jvm.internal.FunctionReferenceImpl

class ClosePlayerEngineSelection(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {
    override fun invoke(): Any? {
        (receiver as PlayerEngineSelection).close()
        return Unit
    }
}
