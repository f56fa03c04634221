/*
 * Exposes a bound receiver as a one-argument function that casts it to PlayerEngineSelection and
 * passes the engine to choose.
 */
package com.melrelio.app.ui.player

import kotlin.jvm.internal.FunctionReferenceImpl

class EngineChoiceRef(
    arity: Int, owner: Any, klass: Class<*>, name: String, descriptor: String, flags: Int
) : FunctionReferenceImpl(arity, owner, klass, name, descriptor, flags),
    Function1<PlayerEngineKind, Unit> {
    override fun invoke(engine: PlayerEngineKind) {
        (receiver as PlayerEngineSelection).choose(engine)
    }
}
