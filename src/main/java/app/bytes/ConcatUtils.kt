package app.bytes

import kotlin.jvm.internal.Intrinsics

/** Starts a builder with [first] and appends the other four parts. */
fun concatAll(first: String?, second: String?, third: String?, fourth: String?, fifth: String?): StringBuilder {
    // A null first part throws NullPointerException; null later parts append the text "null".
    return StringBuilder(first).append(second).append(third).append(fourth).append(fifth)
}

/** Null-checks the sequence and the function under the given parameter names, then returns the sequence's iterator. */
fun sequenceIterator(seq: Sequence<*>?, name: String, rule: Function1<*, *>?, label: String): Iterator<Any?> {
    // Throws NullPointerException naming the parameter, so the later !! cannot fail.
    Intrinsics.checkNotNullParameter(seq, name)
    Intrinsics.checkNotNullParameter(rule, label)
    return seq!!.iterator()
}
