package app.backdrop

/**
 * Which part of the home tab bar a touch went down on: the tab capsule, the search button, or
 * neither before the first touch.
 */
enum class TouchTarget { NONE, CAPSULE, SEARCH }
