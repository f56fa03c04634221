/*
 * A singleton property reference that reads sourceName from a CrossSourceSeedMatch receiver,
 * casting whatever receiver it is given.
 */
package app.catalog2

import com.melrelio.app.ui.actor.CrossSourceSeedMatch
import kotlin.jvm.internal.PropertyReference1Impl

object SourceNameProperty : PropertyReference1Impl(
    CrossSourceSeedMatch::class.java,
    "sourceName",
    "getSourceName()Ljava/lang/String;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as CrossSourceSeedMatch).sourceName
    }
}
