/*
 * Enumerates scan job statuses, with a helper that tests stored status strings.
 */
package com.melrelio.app.service.scraper

enum class LibraryScanJobStatus {
    QUEUED,
    RUNNING,
    COMPLETED,
    RETRYABLE_FAILED,
    FAILED,
    ;

    companion object {
        /**
         * The match is exact and case-sensitive, so only "QUEUED" or "RUNNING" return true, while
         * "running" returns false.
         */
        fun isActive(status: String): Boolean = status == QUEUED.name || status == RUNNING.name
    }
}
