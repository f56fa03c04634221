/*
 * Reflective reference to CatalogMediaMatch.sourceOrder, an Int getter by its signature;
 * SOURCE_ORDER is one shared instance whose get casts the receiver and throws for any other type.
 */
package app.mediadetail

import kotlin.jvm.internal.PropertyReference1Impl

class SourceOrderProperty(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : PropertyReference1Impl(owner, name, signature, flags) {
    companion object {
        @JvmField
        val SOURCE_ORDER = SourceOrderProperty(
            CatalogMediaMatch::class.java,
            "sourceOrder",
            "getSourceOrder()I",
            0
        )
    }
    override fun get(receiver: Any?): Any? =
        (receiver as CatalogMediaMatch).sourceOrder
}
