package app.sources

/**
 * Action is optional. Null means the banner shows no action card.
 */
data class SourceLandingBanner(
    val title: String,
    val message: String,
    val artwork: IconSource,
    val action: SourceActionCard? = null
)
