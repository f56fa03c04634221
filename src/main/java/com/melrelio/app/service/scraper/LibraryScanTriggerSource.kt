/*
 * Distinguishes library scans triggered in the foreground from background ones.
 */
package com.melrelio.app.service.scraper

enum class LibraryScanTriggerSource {
    FOREGROUND,
    BACKGROUND,
}
