/*
 * Immutable value holding a scope, a date and a list of values. Equality, hash code and text form
 * are written out by hand over all three fields, in the same way a data class generates them.
 */
package app.media

data class Catalog(val scope: String, val date: Long, val values: List<Any?>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Catalog) return false
        if (this.scope != other.scope) return false
        if (this.date != other.date) return false
        if (this.values != other.values) return false
        return true
    }

    override fun hashCode(): Int {
        var result = scope.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + values.hashCode()
        return result
    }

    override fun toString(): String = "Catalog(scope=$scope, date=$date, values=$values)"
}
