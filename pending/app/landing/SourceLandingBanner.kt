package app.landing

/**
 * A null action means the banner offers no action.
 */
internal data class SourceLandingBanner(
    val title: String,
    val message: String,
    val artwork: SourceLandingArtwork,
    val action: SourceLandingBannerAction?,
)
