/*
 * Calls PlayerViewModel.applyTarget as a three-argument function reference. The receiver is cast
 * to the view model, the first argument to CloudFile, and any Number arguments to
 * Double.
 */
package com.melrelio.app.ui.player

import app.browse.model.CloudFile
import kotlin.jvm.internal.FunctionReferenceImpl

class PlayerSeekFunctionRef(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        (receiver as PlayerViewModel).applyTarget(
            p1 as CloudFile,
            (p2 as Number).toDouble(),
            (p3 as Number).toDouble()
        )
        return Unit
    }
}
