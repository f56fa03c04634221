/*
 * Enumerates the status values that a library scan folder can hold.
 */
package com.melrelio.app.service.scraper

enum class LibraryScanFolderStatus {
    PENDING,
    RUNNING,
    COMPLETED,
    FAILED,
}
