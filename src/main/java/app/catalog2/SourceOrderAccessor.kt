/*
 * A singleton property reference that reads the integer sourceOrder from a CrossSourceSeedMatch
 * receiver after casting it.
 */
package app.catalog2

import com.melrelio.app.ui.actor.CrossSourceSeedMatch
import kotlin.jvm.internal.PropertyReference1Impl

object SourceOrderAccessor : PropertyReference1Impl(
    CrossSourceSeedMatch::class.java,
    "sourceOrder",
    "getSourceOrder()I",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as CrossSourceSeedMatch).sourceOrder
    }
}
