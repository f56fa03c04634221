/*
 * Label and click handler for a banner's single optional button.
 */
package app.landing

data class SourceLandingBannerAction(
    val title: String,
    val onClick: () -> Unit,
)
