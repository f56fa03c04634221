/*
 * Holds one rating from a named source on a numeric scale. Only the no-argument constructor
 * exists, and its blank source and zero scale make isValid return false.
 */
package catalog

class CatalogRating {
    val source: String
    val label: String
    val value: Double
    val scale: Double

    constructor() {
        this.source = ""
        this.label = ""
        this.value = 0.0
        this.scale = 0.0
    }

    /**
     * Requires a non-blank source, a finite value and scale, a positive scale and 0 ≤ value ≤
     * scale. For example, 4.0 on a scale of 5.0 passes, while a NaN value fails the finiteness
     * check.
     */
    fun isValid(): Boolean =
        this.source.isNotBlank() &&
            java.lang.Math.abs(this.value).isFinite() &&
            java.lang.Math.abs(this.scale).isFinite() &&
            this.scale > 0.0 &&
            this.value in 0.0..this.scale

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogRating) return false
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
        // matches Double.hashCode.
        return this.source == other.source &&
            this.label == other.label &&
            java.lang.Double.compare(this.value, other.value) == 0 &&
            java.lang.Double.compare(this.scale, other.scale) == 0
    }

    override fun hashCode(): Int {
        var result = this.source.hashCode() * 31
        result = (result + this.label.hashCode()) * 31
        result = (result + java.lang.Double.hashCode(this.value)) * 31
        return result + java.lang.Double.hashCode(this.scale)
    }

    override fun toString(): String =
        "CatalogRating(source=" +
            this.source +
            ", label=" +
            this.label +
            ", value=" +
            this.value +
            ", scale=" +
            this.scale +
            ")"
}
