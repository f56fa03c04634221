/*
 * Bound reference that returns the current rows value of the receiver's repository; a receiver
 * that is not a CatalogWork throws on call.
 */
package app.ui.favorites

import kotlin.jvm.internal.FunctionReferenceImpl

class SectionRowsReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {
    override fun invoke(): Any? = (receiver as CatalogWork).repository.rows.value
}
