/*
 * Pairs a source type string with its name and icon resource ids.
 */
package app.landing

data class SourceLandingProviderSpec(
    val type: String,
    val nameRes: Int,
    val iconRes: Int,
)
