/*
 * Names the two recognition methods that a library scan can record.
 */
package com.melrelio.app.service.scraper

enum class LibraryScanRecognitionMethod {
    PARSER,
    TMDB_ID,
}
