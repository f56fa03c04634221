package app.home

/**
 * Which block of the home screen comes first below the header (shelves, then pinned libraries,
 * then the customize footer); that block takes the focus moving up to the header.
 */
enum class ColorSet {
    SHELF,
    PINNED,
    CUSTOMIZE_FOOTER
}
