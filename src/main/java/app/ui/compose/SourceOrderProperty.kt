/*
 * Gives reflective and property access to the sourceOrder of a CrossSourceSeedMatch, which makes
 * it usable as a selector.
 */
package app.ui.compose

import com.melrelio.app.ui.actor.CrossSourceSeedMatch
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty1

object SourceOrderProperty : PropertyReference1Impl(CrossSourceSeedMatch::class.java, "sourceOrder", "getSourceOrder()I", 0) {
    /**
     * Any receiver that is not a CrossSourceSeedMatch fails the cast.
     */
    override fun get(receiver: Any?): Any? = (receiver as CrossSourceSeedMatch).sourceOrder

    val sourceOrderProperty: KProperty1<CrossSourceSeedMatch, Int> = CrossSourceSeedMatch::sourceOrder
}
