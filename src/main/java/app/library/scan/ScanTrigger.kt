package app.library.scan

/**
 * What started a scan job; its name is stored as the job's trigger source. Automatic scans get
 * more retries than manual ones.
 */
enum class ScanTrigger {
    MANUAL,
    AUTOMATIC,
}
