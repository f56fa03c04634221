package app.home2

/**
 * The host a home panorama fragment reports to (its parent home fragment). The panorama fragment
 * holds it as its listener and reaches the host's own members through it.
 */
interface ChartNavigationListener
