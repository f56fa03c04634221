/*
 * Enumerates the status values that can be recorded for each file in a library scan.
 */
package com.melrelio.app.service.scraper

enum class LibraryScanFileStatus {
    DISCOVERED,
    RECOGNIZED,
    SCRAPING,
    SCRAPED,
    FAILED,
    SKIPPED_EXISTING,
}
