/*
 * Holds icon settings (kind, text, color, image, tint) and a free-text note, and reduces them to a
 * canonical form. inferIconKind falls back to STANDARD when the chosen kind lacks usable data.
 * normalize then keeps only the fields that kind uses, cleans colors with
 * ThemeColors.sanitizeColor, shortens the note through noteSummary, and returns null when nothing
 * beyond a plain icon remains.
 */
package app.media

data class ServerAppearance(
    val iconKind: ConnectionType = ConnectionType.STANDARD,
    val iconText: String? = null,
    val iconColor: String? = null,
    val iconImage: String? = null,
    val tint: String? = null,
    val note: String? = null,
) {
    // Joins the non-blank lines of the note with spaces and keeps at most 30 characters.
    fun noteSummary(): String? = note
        ?.split('\n', '\r', '\u2028', '\u2029')
        ?.map(String::trim)
        ?.filter(String::isNotEmpty)
        ?.joinToString(" ")
        ?.takeIf(String::isNotEmpty)
        ?.let { truncateGraphemes(30, it) }

    /**
     * TEXT stands only if compactLabel leaves some characters, so a text of only spaces falls back
     * to STANDARD. IMAGE stands only for a non-empty image string of at most 400,000 characters.
     */
    fun inferIconKind(): ConnectionType = when (iconKind) {
        ConnectionType.STANDARD -> ConnectionType.STANDARD
        ConnectionType.TEXT -> if (iconText.compactLabel() == null) ConnectionType.STANDARD else ConnectionType.TEXT
        ConnectionType.IMAGE -> {
            val image = iconImage
            if (image.isNullOrEmpty() || image.length > 400_000) {
                ConnectionType.STANDARD
            } else {
                ConnectionType.IMAGE
            }
        }
    }

    fun normalize(): ServerAppearance? {
        val normalized = when (inferIconKind()) {
            // STANDARD keeps only the summarized note and drops any text, colors or image.
            ConnectionType.STANDARD -> ServerAppearance(note = noteSummary())
            // If sanitizeColor returns null for the text color, "teal" is used instead.
            ConnectionType.TEXT -> ServerAppearance(
                iconKind = ConnectionType.TEXT,
                iconText = iconText.compactLabel(),
                iconColor = ThemeColors.sanitizeColor(iconColor) ?: "teal",
                note = noteSummary(),
            )
            ConnectionType.IMAGE -> ServerAppearance(
                iconKind = ConnectionType.IMAGE,
                iconImage = iconImage,
                tint = ThemeColors.sanitizeColor(tint),
                note = noteSummary(),
            )
        }
        // For example, an IMAGE kind with an empty image and a blank note infers STANDARD, its
        // rebuilt copy has no note, and so the result is null.
        return normalized.takeUnless {
            it.inferIconKind() == ConnectionType.STANDARD && it.noteSummary() == null
        }
    }

    override fun toString(): String =
        "MediaServerAppearance(iconKind=$iconKind, iconText=$iconText, iconColor=$iconColor, iconImage=$iconImage, tint=$tint, note=$note)"
}
