/*
 * Immutable value holding playable choices, the showsSource flag and a nullable
 * effectiveSelectedId.
 */
package app.catalog2

data class MergedDetailChoices(
    val choices: List<DetailPlayableChoice>,
    val showsSource: Boolean,
    val effectiveSelectedId: String?,
)
