/*
 * Builds prefix-number-separator-number strings and null-checks a sequence before returning its
 * iterator.
 */
package app.util2

import kotlin.jvm.internal.Intrinsics

/**
 * Example: ("v", 1, 2, ".") gives "v1.2".
 */
fun concatWithNumbers(prefix: String, num1: Int, num2: Int, separator: String): String {
    val sb = StringBuilder(prefix)
    sb.append(num1)
    sb.append(separator)
    sb.append(num2)
    return sb.toString()
}

// Null checks report the caller's parameter names.
fun <T> iteratorEmpty(
    sequence: Sequence<T>?,
    sequenceName: String,
    function: Function1<*, *>?,
    functionName: String
): Iterator<T> {
    Intrinsics.checkNotNullParameter(sequence, sequenceName)
    Intrinsics.checkNotNullParameter(function, functionName)
    // function is only null-checked, and the !! follows a check that has already rejected null.
    return sequence!!.iterator()
}
