package app.ui.browse

/** The edge of its anchor a popup menu lines up with. */
enum class PopupAlignment {
    START,
    END
}
