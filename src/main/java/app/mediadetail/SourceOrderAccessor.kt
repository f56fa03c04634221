package app.mediadetail

import com.melrelio.app.ui.actor.CrossSourceSeedMatch
import kotlin.jvm.internal.PropertyReference1Impl

/**
 * Another property reference for CrossSourceSeedMatch.sourceOrder, with the same getter as
 * SourceOrderProperty2.
 */
class SourceOrderAccessor(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : PropertyReference1Impl(owner, name, signature, flags) {
    companion object {
        @JvmField
        val INSTANCE = SourceOrderAccessor(CrossSourceSeedMatch::class.java, "sourceOrder", "getSourceOrder()I", 0)
    }

    override fun get(receiver: Any?): Any? {
        // Any receiver that is not an CrossSourceSeedMatch throws ClassCastException.
        return (receiver as CrossSourceSeedMatch).sourceOrder
    }
}
