/*
 * Two static helpers: one puts an integer between a prefix and a suffix, the other null-checks its
 * arguments and then returns the sequence's iterator.
 */
package app.core

import kotlin.jvm.internal.Intrinsics

public object TextUtils2 {
    @JvmStatic
    public fun wrap(value: Int, prefix: String, suffix: String): String {
        // For example, wrap(3, "(", ")") gives "(3)".
        return StringBuilder(prefix).append(value).append(suffix).toString()
    }

    // Null-checks both arguments under the given parameter names before iterating the sequence.
    @JvmStatic
    public fun checkedIterator(sequence: Sequence<*>?, sequenceName: String, function: Function1<*, *>?, functionName: String): Iterator<*> {
        Intrinsics.checkNotNullParameter(sequence, sequenceName)
        Intrinsics.checkNotNullParameter(function, functionName)
        return sequence!!.iterator()
    }
}
