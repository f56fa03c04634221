package app.data.model

/**
 * How a media source's badge looks: the standard icon, a short [text] on a [color], or an [image]
 * with an optional [tint]; [note] is the user's own remark. Colours are names (e.g. "teal").
 */
data class AppearanceState(
    val kind: BadgeVariant = BadgeVariant.STANDARD,
    val note: String? = null,
    val text: String? = null,
    val color: String? = null,
    val image: String? = null,
    val tint: String? = null
) {
    /** The note as one short line, the way the server list shows it (see ServerAppearance.noteSummary). */
    fun noteSummary(): String? = app.media.ServerAppearance(note = note).noteSummary()
}
