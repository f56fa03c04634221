/*
 * Value that pairs a source name with an optional source type and a finished flag.
 */
package app.home

data class HomePanoramaLibraryMatch(
    val sourceName: String,
    val sourceType: String?,
    val isFinished: Boolean,
)
