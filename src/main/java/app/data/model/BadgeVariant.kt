package app.data.model

/** How a media source's badge is drawn; [value] is the stored "icon_kind" string. */
enum class BadgeVariant(val value: String) {
    STANDARD("standard"),
    TEXT("text"),
    IMAGE("image");

    companion object {
        /** The variant stored as [value], or null for an unknown or absent one. */
        fun fromValue(value: String?): BadgeVariant? = entries.firstOrNull { it.value == value }
    }
}
