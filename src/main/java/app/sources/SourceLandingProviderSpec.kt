/*
 * Describes one source type together with its name and icon resource ids.
 */
package app.sources

data class SourceLandingProviderSpec(
    val type: String,
    val nameRes: Int,
    val iconRes: Int
)
