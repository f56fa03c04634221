package app.sources

/** How a landing banner is laid out: in the list (scales with the screen), large above it, or as a side panel. */
enum class BannerStyle { REGULAR, LARGE, PANEL }
