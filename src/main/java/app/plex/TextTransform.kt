package app.plex

// Trims and lower-cases text; null becomes an empty string
object TextTransform : (String?) -> String {
    /**
     * lowercase() does not depend on the device locale, so "  Den " becomes "den".
     */
    override fun invoke(text: String?): String =
        text
            ?.trim()
            ?.lowercase()
            ?: ""
}
