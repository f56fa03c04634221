package app.mediasource.ui

/** Which text of a server's appearance is being edited: the icon's short text or the card's note. */
enum class DisplayMode {
    ICON_TEXT,
    NOTE
}
