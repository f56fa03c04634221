/*
 * Counts from one scan of a named target; matchedFiles defaults to zero.
 */
package com.melrelio.app.service.scraper

data class ScanSummary(
    val targetName: String,
    val scannedFiles: Int,
    val scrapedFiles: Int,
    val scrapedMedias: Int,
    val scrapedEpisodes: Int,
    val matchedFiles: Int = 0
)
