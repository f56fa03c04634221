package app.analytics

/**
 * How the library scraper matches files, stored by name under "scraper_mode" in the
 * "library_preferences" preferences. The dialog lists the modes in this order.
 */
enum class ScraperMode {
    SMART,
    FILENAME_ONLY,
}
