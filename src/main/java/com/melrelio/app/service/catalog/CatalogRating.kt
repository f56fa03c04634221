/*
 * Holds a rating given on a source-defined scale.
 */
package com.melrelio.app.service.catalog

data class CatalogRating(
    val source: String = "",
    val label: String = "",
    val value: Double = 0.0,
    val scale: Double = 0.0,
) {
    /**
     * Requires a non-blank source, finite numbers, a positive scale and 0 ≤ value ≤ scale. For
     * example, 7.5 of 10 passes and 11 of 10 fails.
     */
    val isValid: Boolean
        get() = source.isNotBlank() &&
            !value.isInfinite() &&
            !value.isNaN() &&
            !scale.isInfinite() &&
            !scale.isNaN() &&
            scale > 0.0 &&
            value >= 0.0 &&
            value <= scale
}
