package app.bytes

import kotlin.jvm.internal.Intrinsics

/** Null-checks the char sequence and the function under the given parameter names, then returns the length. */
fun lengthOf(cs: CharSequence?, name: String, rule: Function1<*, *>?, label: String): Int {
    // Throws NullPointerException naming the parameter, so the later !! cannot fail.
    Intrinsics.checkNotNullParameter(cs, name)
    Intrinsics.checkNotNullParameter(rule, label)
    return cs!!.length
}

fun appendAll(sb: StringBuilder, first: String?, second: String?, third: String?, fourth: String?) {
    // A null part appends the text "null" rather than being skipped.
    sb.append(first)
    sb.append(second)
    sb.append(third)
    sb.append(fourth)
}
