/*
 * Holds an emission key with a count and a duration in milliseconds. Equality compares all three
 * fields, and hashCode folds the same three with multiplier 31 so equal objects hash alike.
 * toString prints them in declaration order.
 */
package app.network

class PendingEmission(
    val key: EmissionKey,
    val count: Int,
    val durationMillis: Long,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PendingEmission) return false
        return key == other.key && count == other.count && durationMillis == other.durationMillis
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = result * 31 + count.hashCode()
        result = result * 31 + durationMillis.hashCode()
        return result
    }

    override fun toString(): String {
        return StringBuilder()
            .append("PendingEmission(key=")
            .append(key)
            .append(", count=")
            .append(count)
            .append(", durationMillis=")
            .append(durationMillis)
            .append(')')
            .toString()
    }
}
