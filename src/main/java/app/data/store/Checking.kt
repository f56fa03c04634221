/*
 * A download status that carries the CheckProgress of a check.
 */
package app.data.store

internal data class Checking(val progress: CheckProgress) : DownloadStatus() {
}
