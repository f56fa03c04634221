package app.download

import kotlinx.coroutines.CoroutineScope

/** Collects Ketch's download list flow with a [DownloadListCollector]. */
fun MediaDownloadManager.observeDownloadList(): suspend CoroutineScope.() -> Unit = {
    ketch.observeDownloads().collect(DownloadListCollector(this@observeDownloadList))
}
