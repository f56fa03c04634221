/*
 * Pairs a scope and a Long date with an untyped list of values.
 */
package app.playback

data class Catalog(
    val scope: String,
    val date: Long,
    val values: List<Any>)
