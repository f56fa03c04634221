/*
 * Carries the title, message, artwork and optional action of a source landing banner.
 */
package app.sources

import app.landing.SourceLandingBannerAction

data class SourceLandingBanner(
    val title: String,
    val message: String,
    val artwork: IconSource,
    val action: SourceLandingBannerAction? = null
)
