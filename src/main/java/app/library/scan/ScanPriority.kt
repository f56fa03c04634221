package app.library.scan

/**
 * How a scan job runs; its name is stored as the job's scan mode.
 */
enum class ScanPriority {
    FOREGROUND,
}
