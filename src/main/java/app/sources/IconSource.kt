package app.sources

/** The watermark drawn in a landing banner's corner. */
sealed interface IconSource

/** The app logo as the watermark. */
object LogoWatermark : IconSource

/** A cloud, tinted with the banner colour, as the watermark. */
class CloudWatermark : IconSource
