package app.download

import kotlinx.coroutines.CoroutineScope

/** Collects Zennonex's download list flow with a [DownloadListCollector]. */
fun MediaDownloadManager.observeDownloadList(): suspend CoroutineScope.() -> Unit = {
    zennonex.observeDownloads().collect(DownloadListCollector(this@observeDownloadList))
}
