/*
 * Suspending call that deletes the download with this key through the repository.
 */
package app.cloud.files

suspend fun deleteDownloadCoroutine(receiver: FileListViewModel, key: String) {
    receiver.repository.removeDownload(key)
}
