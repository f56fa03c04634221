/*
 * Static helpers: one joins a prefix, a fragment's string form and a suffix into a message, the
 * other builds a mutable property reference from an owner class, name, JVM signature and flags
 * through Kotlin's Reflection factory.
 */
package app.util.fragment

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KMutableProperty1

abstract class FragmentUtils {
    companion object {
        /**
         * A null fragment or suffix is appended as the text "null".
         */
        @JvmStatic
        fun fragmentMessage(prefix: String, fragment: Fragment?, suffix: String?): String =
            StringBuilder(prefix).append(fragment).append(suffix).toString()

        @JvmStatic
        fun mutableProperty(owner: Class<*>, name: String, signature: String, flags: Int): KMutableProperty1<*, *> =
            Reflection.mutableProperty1(MutablePropertyReference1Impl(owner, name, signature, flags))
    }
}
