/*
 * Suspending call that resumes the download with this key through the repository.
 */
package app.cloud.files

suspend fun resumeDownloadCoroutine(receiver: FileListViewModel, key: String) {
    receiver.repository.startDownload(key)
}
