/*
 * Thin top-level wrappers over standard Kotlin array operations: appending, taking a prefix,
 * binary search, copyInto, fill, joinTo and joinToString. Each one delegates to a single library
 * call and keeps no state. Some take a defaultMask whose bits choose between a passed argument and
 * the library default. Callers can then pass placeholder values for arguments they leave unset.
 */
@file:JvmName("ArraysKt")
@file:JvmMultifileClass
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package kotlin.collections


// Appends the set itself as a single element
public fun A(set: Set<*>?, array: Array<Any?>): Array<Any?> = array.plus(set as Any?)

/**
 * Returns at most the first 6 bytes; a shorter array comes back whole as a list.
 */
public fun B(bytes: ByteArray): List<Byte> = bytes.take(6)

/**
 * The array must be sorted ascending. A hit gives its index; a miss gives -(insertion point) - 1,
 * so searching 2f in [1f, 3f] gives -2.
 */
public fun j(array: FloatArray, value: Float): Int = array.binarySearch(value)

public fun k(
    source: CharArray,
    destination: CharArray,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int,
) {
    // The range [startIndex, endIndex) is copied to destinationOffset; if it is out of range or
    // doesn't fit, copyInto throws and nothing is returned.
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

public fun l(source: FloatArray, destination: FloatArray, endIndex: Int) {
    // Copies indices [0, endIndex) to the start of destination, so both arrays need at least
    // endIndex elements.
    source.copyInto(destination, 0, 0, endIndex)
}

public fun m(
    source: IntArray,
    destination: IntArray,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int,
) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

public fun n(
    source: LongArray,
    destination: LongArray,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int,
) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

public fun o(
    source: ShortArray,
    destination: ShortArray,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int,
) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

public fun p(
    startIndex: Int,
    endIndex: Int,
    source: ByteArray,
    destination: ByteArray,
) {
    // destinationOffset stays at its default of 0, so the range lands at the start of destination.
    source.copyInto(destination, startIndex = startIndex, endIndex = endIndex)
}

public fun q(source: FloatArray, destination: FloatArray) {
    // Copies a fixed 6 elements, so both arrays need a length of at least 6.
    source.copyInto(destination, endIndex = 6)
}

// Set bits in defaultMask stand for arguments left at their defaults
public fun r(
    source: IntArray,
    destination: IntArray,
    destinationOffset: Int,
    endIndex: Int,
    defaultMask: Int,
) {
    // The start index is always 0. Bit 2 forces offset 0 and bit 8 copies the whole source, so
    // mask 10 copies all of source to index 0 whatever values were passed.
    source.copyInto(
        destination,
        if ((defaultMask and 2) != 0) 0 else destinationOffset,
        0,
        if ((defaultMask and 8) != 0) source.size else endIndex,
    )
}

public fun s(source: LongArray, destination: LongArray, destinationOffset: Int) {
    // Copies the entire source, starting at destinationOffset in destination.
    source.copyInto(destination, destinationOffset)
}

// Set bits in defaultMask stand for arguments left at their defaults
public fun t(
    source: Array<Any?>,
    destination: Array<Any?>,
    endIndex: Int,
    defaultMask: Int,
): Array<Any?> = source.copyInto(destination, 0, 0, if ((defaultMask and 8) != 0) source.size else endIndex)

public fun u(array: IntArray, value: Int) {
    array.fill(value)
}

public fun v(array: LongArray, value: Long) {
    array.fill(value)
}

/**
 * Every slot gets the same reference, not a copy.
 */
public fun w(array: Array<Any?>, symbol: Any?) {
    array.fill(symbol)
}

public fun x(
    array: Array<Any?>,
    builder: StringBuilder,
    transform: ((Any?) -> CharSequence)?,
) {
    // Uses the default ", " separator; with a null transform, each element is appended by its
    // string form.
    array.joinTo(builder, prefix = "<", postfix = ">", transform = transform)
}

// Set bits in defaultMask stand for arguments left at their defaults
public fun y(
    defaultMask: Int,
    prefix: String?,
    postfix: String?,
    array: Array<Any?>,
): String = array.joinToString(
    separator = ", ",
    prefix = if ((defaultMask and 2) != 0) "" else prefix!!,
    postfix = if ((defaultMask and 4) != 0) "" else postfix!!,
    limit = -1,
)

// Set bits in defaultMask stand for arguments left at their defaults
public fun z(
    bytes: ByteArray,
    separator: String?,
    prefix: String?,
    postfix: String?,
    limit: Int,
    transform: ((Byte) -> CharSequence)?,
    defaultMask: Int,
): String = bytes.joinToString(
    separator = if ((defaultMask and 1) != 0) ", " else separator!!,
    prefix = if ((defaultMask and 2) != 0) "" else prefix!!,
    postfix = if ((defaultMask and 4) != 0) "" else postfix!!,
    limit = if ((defaultMask and 8) != 0) -1 else limit,
    transform = if ((defaultMask and 32) != 0) null else transform,
)
