/*
 * Holds a list of untyped values tagged with a scope string and a Long date.
 */
package app.media2

internal data class Catalog(
    val scope: String,
    val date: Long,
    val values: List<Any?>,
)
