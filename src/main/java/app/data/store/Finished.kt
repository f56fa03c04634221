/*
 * A download status that carries the CheckProgress of a finished check.
 */
package app.data.store

internal data class Finished(val progress: CheckProgress) : DownloadStatus() {
}
