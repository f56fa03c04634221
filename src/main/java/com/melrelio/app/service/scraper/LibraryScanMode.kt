/*
 * Distinguishes library scans started manually from automatic ones.
 */
package com.melrelio.app.service.scraper

enum class LibraryScanMode {
    MANUAL,
    AUTOMATIC,
}
