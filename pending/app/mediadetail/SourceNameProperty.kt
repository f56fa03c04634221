package app.mediadetail

import com.melrelio.app.ui.actor.ActorCredit
import kotlin.jvm.internal.PropertyReference1Impl

/**
 * Property reference for ActorCredit.sourceName, usable where a KProperty1 is expected.
 */
class SourceNameProperty(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : PropertyReference1Impl(owner, name, signature, flags) {
    companion object {
        @JvmField
        val INSTANCE = SourceNameProperty(
            ActorCredit::class.java, "sourceName", "getSourceName()Ljava/lang/String;", 0
        )
    }

    override fun get(receiver: Any?): Any? {
        // Any receiver that is not an ActorCredit throws ClassCastException.
        return (receiver as ActorCredit).sourceName
    }
}
