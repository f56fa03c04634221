package app.download

import kotlinx.coroutines.CoroutineScope

/** Syncs the download states, then resumes waiting downloads. */
fun MediaDownloadManager.startup(): suspend CoroutineScope.() -> Unit = {
    syncDownloadStates()
    resumeWaitingDownloads()
}
