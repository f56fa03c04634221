/*
 * Immutable banner content. A null action means the banner shows no button.
 */
package app.landing

import app.sources.IconSource

internal data class SourceLandingBanner(
    val title: String,
    val message: String,
    val artwork: IconSource,
    val action: SourceLandingBannerAction?,
)
