package app.ui.compose

import com.melrelio.app.ui.actor.CrossSourceSeedMatch
import kotlin.jvm.internal.PropertyReference1Impl

/**
 * A reference to sourceOrder that can serve as a sort key.
 */
object SourceOrderProperty : PropertyReference1Impl(CrossSourceSeedMatch::class.java, "sourceOrder", "getSourceOrder()I", 0) {
    override fun get(receiver: Any?): Any? = (receiver as CrossSourceSeedMatch).sourceOrder
}
