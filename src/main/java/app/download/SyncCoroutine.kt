package app.download

import kotlinx.coroutines.CoroutineScope

/** Resumes waiting downloads when [MediaDownloadManager.isNetworkAllowed] holds, else pauses the active ones. */
fun MediaDownloadManager.syncAll(): suspend CoroutineScope.() -> Unit = {
    if (isNetworkAllowed()) resumeWaitingDownloads() else pauseActiveDownloads()
}
