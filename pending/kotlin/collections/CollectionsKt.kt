/*
 * Static forwarders to Kotlin standard-library collection functions. Each method passes its
 * arguments to a single call and returns that call's result unchanged. No state is shared, so the
 * methods can be called in any order. The two join helpers pick each default from a bitmask, and
 * their bit positions differ by one: the separator default is bit 2 in l but bit 1 in m.
 */
package kotlin.collections

import androidx.compose.foundation.lazy.grid.c_2
import com.melrelio.app.ui.account.ElementTransform
import com.melrelio.app.ui.actor.RankComparatorAdapter

object CollectionsKt {

    @JvmStatic
    fun A(list: List<Float>): FloatArray = list.toFloatArray()

    @JvmStatic
    fun B(list: List<Int>): IntArray = list.toIntArray()

    /**
     * Zip stops at the shorter input, so three elements paired with two yield two pairs.
     */
    @JvmStatic
    fun <T, R> C(iterable: Iterable<T>, other: ArrayList<R>): List<Pair<T, R>> = iterable.zip(other)

    @JvmStatic
    fun <T> c(list: ArrayList<T>, elements: Array<out T>) {
        list.addAll(elements)
    }

    @JvmStatic
    fun <T> d(collection: MutableCollection<in T>, elements: Iterable<T>) {
        collection.addAll(elements)
    }

    @JvmStatic
    fun <T> e(collection: MutableCollection<in T>, elements: Sequence<T>) {
        collection.addAll(elements)
    }

    /**
     * The list must already be ordered consistently with the comparison; a miss returns minus the
     * insertion point minus one.
     */
    @JvmStatic
    fun <T> f(list: ArrayList<T>, comparison: c_2): Int = list.binarySearch(comparison = comparison)

    /**
     * Same contract as f, with nulls ordered first; searching for 4 in [1, 3, 5] returns -3.
     */
    @JvmStatic
    fun <T : Comparable<T>> g(list: List<T?>, element: T?): Int = list.binarySearch(element)

    /**
     * The last chunk may be shorter, so five elements in chunks of size 2 give [[a, b], [c, d],
     * [e]]; a size of 0 or less throws.
     */
    @JvmStatic
    fun <T> h(list: List<T>, size: Int): List<List<T>> = list.chunked(size)

    // Size of a collection, or 10 where the size isn't known up front.
    @JvmStatic
    fun i(iterable: Iterable<*>): Int = if (iterable is Collection<*>) iterable.size else 10

    /**
     * A negative count throws, and a count past the end yields an empty list.
     */
    @JvmStatic
    fun <T> j(list: List<T>, count: Int): List<T> = list.drop(count)

    /**
     * An empty list yields an empty list rather than throwing.
     */
    @JvmStatic
    fun <T> k(list: List<T>): List<T> = list.dropLast(1)

    // Set bits in the mask pick joinTo's defaults; otherwise the passed values
    // are used, a null one appending as "null".
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> l(list: List<T>, buffer: StringBuilder, separator: String?, transform: ElementTransform?, mask: Int): Appendable =
        list.joinTo(
            buffer,
            if (mask and 2 != 0) ", " else separator.toString(),
            if (mask and 4 != 0) "" else "null",
            if (mask and 8 != 0) "" else "null",
            -1,
            if (mask and 32 != 0) "..." else "null",
            if (mask and 64 != 0) null else transform as ((T) -> CharSequence)?,
        )

    // Set bits in the mask pick joinToString's defaults; otherwise the passed
    // values are used, a null one appending as "null".
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> m(
        iterable: Iterable<T>,
        separator: String?,
        prefix: String?,
        postfix: String?,
        transform: Function1<*, *>?,
        mask: Int,
    ): String =
        iterable.joinToString(
            if (mask and 1 != 0) ", " else separator.toString(),
            if (mask and 2 != 0) "" else prefix.toString(),
            if (mask and 4 != 0) "" else postfix.toString(),
            -1,
            if (mask and 16 != 0) "..." else "null",
            if (mask and 32 != 0) null else transform as ((T) -> CharSequence)?,
        )

    /**
     * Returns null for an empty list; on ties the first maximal element wins.
     */
    @JvmStatic
    fun <T> n(list: List<T>, comparator: Comparator<in T>): T? = list.maxWithOrNull(comparator)

    @JvmStatic
    fun <T : Comparable<T>> o(list: ArrayList<T>): T? = list.minOrNull()

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> p(list: List<T>, comparator: RankComparatorAdapter): T? =
        list.minWithOrNull(comparator as Comparator<in T>)

    @JvmStatic
    fun <T> q(list: List<T>, elements: Iterable<T>): List<T> = list.minus(elements)

    /**
     * Removes only the first occurrence of element, while q removes every occurrence of any
     * element it is given.
     */
    @JvmStatic
    fun <T> r(list: List<T>, element: T): List<T> = list.minus(element)

    @JvmStatic
    fun <T> s(iterable: MutableIterable<T>, predicate: (T) -> Boolean) {
        iterable.removeAll(predicate)
    }

    @JvmStatic
    fun <T> t(list: MutableList<T>, predicate: (T) -> Boolean) {
        list.removeAll(predicate)
    }

    /**
     * Returns null on an empty list instead of throwing.
     */
    @JvmStatic
    fun <T> u(list: ArrayList<T>): T? = list.removeFirstOrNull()

    @JvmStatic
    fun <T> v(set: java.util.AbstractSet<T>, predicate: (T) -> Boolean) {
        // Keeps only elements matching predicate, in place.
        set.retainAll(predicate)
    }

    @JvmStatic
    fun <T> w(list: List<T>): List<T> = list.reversed()

    /**
     * Throws if the collection is empty or holds more than one element.
     */
    @JvmStatic
    fun <T> x(collection: Collection<T>): T = collection.single()

    @JvmStatic
    fun <T : Comparable<T>> y(list: List<T>): List<T> = list.sortedDescending()

    /**
     * An empty list sums to 0, and the Int total wraps on overflow.
     */
    @JvmStatic
    fun z(list: List<Int>): Int = list.sum()
}
