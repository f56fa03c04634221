/*
 * Builds a KMutableProperty1 from an owner class, property name, JVM signature and flags. It does
 * this by passing a MutablePropertyReference1Impl through Kotlin's Reflection factory.
 */
package app.util.reflect

import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KMutableProperty1

object PropertyRefs {
    fun createMutableProperty1(
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
    ): KMutableProperty1<*, *> = Reflection.mutableProperty1(
        MutablePropertyReference1Impl(owner, name, signature, flags)
    )
}
