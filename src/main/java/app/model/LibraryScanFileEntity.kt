/*
 * Tracks one file found by a library scan through discovery, recognition and scraping. It starts
 * in status DISCOVERED with zero season, episode and failure counts.
 */
package app.model

import java.util.Date

/**
 * discoveredAt and updatedAt take the time of construction when they are not given.
 */
data class LibraryScanFileEntity(
    val recordId: String,
    val lastJobId: String? = null,
    val sectionId: String,
    val sourceId: String,
    val fileId: String,
    val filePath: String,
    val fileName: String,
    val status: String = "DISCOVERED",
    // 解析结果
    val recognizedName: String? = null,
    val recognizedYear: String? = null,
    val seasonNum: Int = 0,
    val episodeNum: Int = 0,
    val recognitionMethod: String? = null,
    val tmdbId: String? = null,
    val lastError: String? = null,
    val scrapeFailCount: Int = 0,
    val discoveredAt: Date = Date(), // 首次进入系统时间
    val recognizedAt: Date? = null,
    val updatedAt: Date = Date(),
    val scrapedAt: Date? = null  // 刮削完成时间
)
