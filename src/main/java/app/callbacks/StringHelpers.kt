/*
 * One helper checks two named parameters and returns a sequence's length. The other joins four
 * strings in argument order.
 */
package app.callbacks

import kotlin.jvm.internal.Intrinsics

// Null checks report the caller's parameter names.
fun lengthEmpty(
    sequence: CharSequence?,
    sequenceName: String,
    function: Function1<*, *>?,
    functionName: String
): Int {
    Intrinsics.checkNotNullParameter(sequence, sequenceName)
    Intrinsics.checkNotNullParameter(function, functionName)
    // function is only null-checked. The !! cannot throw, because the check above has already
    // rejected null.
    return sequence!!.length
}

fun concatFour(p1: String, p2: String, p3: String, p4: String): String {
    val sb = StringBuilder(p1)
    sb.append(p2)
    sb.append(p3)
    sb.append(p4)
    return sb.toString()
}
