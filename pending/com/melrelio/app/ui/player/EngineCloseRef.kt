/*
 * Exposes a bound receiver as a no-argument function that casts it to PlayerEngineSelection and
 * calls close.
 */
package com.melrelio.app.ui.player

import kotlin.jvm.internal.FunctionReferenceImpl

class EngineCloseRef(
    arity: Int, owner: Any, klass: Class<*>, name: String, descriptor: String, flags: Int
) : FunctionReferenceImpl(arity, owner, klass, name, descriptor, flags),
    Function0<Unit> {
    override fun invoke() {
        (receiver as PlayerEngineSelection).close()
    }
}
