package app.home.pane

/** How the home tab lays out its servers: as cards or as a list. Saved by name under server_layout. */
enum class HomeParams {
    CARDS,
    LIST,
}
