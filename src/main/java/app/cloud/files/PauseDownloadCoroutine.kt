/*
 * Suspending call that pauses the download with this key through the repository.
 */
package app.cloud.files

suspend fun pauseDownloadCoroutine(receiver: FileListViewModel, key: String) {
    receiver.repository.pauseDownload(key)
}
