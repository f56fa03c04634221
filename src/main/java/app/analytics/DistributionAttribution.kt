/*
 * Pairs an install channel with a build channel and lists the recognized channel names.
 */
package app.analytics

data class DistributionAttribution(
    val installChannel: String,
    val buildChannel: String = "official",
) {
    companion object {
        val KNOWN_CHANNELS: Set<String> = setOf(
            "official",
            "shafa",
        )
    }
}
