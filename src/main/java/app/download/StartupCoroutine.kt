package app.download

import kotlinx.coroutines.CoroutineScope

/** Reconciles the stored download states, then resumes waiting downloads. */
fun MediaDownloadManager.startup(): suspend CoroutineScope.() -> Unit = {
    reconcileDownloads()
    resumeWaitingDownloads()
}
